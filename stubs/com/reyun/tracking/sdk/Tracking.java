/*
 * Stand-in for ReYun's tracking SDK, an ad-attribution service that can't be had here:
 * it logs the account id that registers and reports it nowhere.
 */
package com.reyun.tracking.sdk;

import android.util.Log;

public class Tracking {
    public static void setRegisterWithAccountID(String accountId) {
        Log.i("Tracking", "register " + accountId);
    }
}
