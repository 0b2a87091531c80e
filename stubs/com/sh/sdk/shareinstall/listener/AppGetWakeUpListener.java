/*
 * Stand-in for ShareInstall's wake-up listener (install attribution, not served here):
 * receives the wake-up parameters as a JSON text, empty when there are none.
 */
package com.sh.sdk.shareinstall.listener;

public interface AppGetWakeUpListener {
    void onGetWakeUpFinish(String params);
}
