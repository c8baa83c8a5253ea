package com.obmebex.app.analytics;

import android.util.Log;

import java.util.HashMap;

/**
 * Records the signed-in user and the screens' events; no analytics service is set up, so both go
 * to the log.
 */
public class AnalyticsHolder {
    private static final String TAG = "Analytics";

    public static void registerUser() {
        Log.d(TAG, "User registered");
    }

    public static void registerEvent(String eventName, HashMap<String, String> params) {
        // The params print through HashMap.toString, so their entries come in no fixed order, and
        // a null map prints as "null".
        Log.d(TAG, eventName + " " + params);
    }
}
