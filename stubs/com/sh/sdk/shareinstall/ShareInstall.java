/*
 * Stand-in for ShareInstall's SDK, an install-attribution service that can't be had here.
 * It hands the listener the wake-up parameters that the Intent carries (the query of its data URI)
 * as a JSON text, and an empty text when there are none.
 */
package com.sh.sdk.shareinstall;

import android.content.Intent;
import android.net.Uri;

import com.sh.sdk.shareinstall.listener.AppGetWakeUpListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareInstall {
    private static final ShareInstall INSTANCE = new ShareInstall();

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void getWakeUpParams(Intent intent, AppGetWakeUpListener listener) {
        JSONObject params = new JSONObject();
        Uri data = intent == null ? null : intent.getData();
        if (data != null && data.isHierarchical()) {
            try {
                for (String key : data.getQueryParameterNames()) {
                    params.put(key, data.getQueryParameter(key));
                }
            } catch (JSONException e) {
                params = new JSONObject();
            }
        }
        listener.onGetWakeUpFinish(params.length() == 0 ? "" : params.toString());
    }
}
