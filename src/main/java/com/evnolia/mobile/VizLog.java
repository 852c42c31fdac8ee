/*
 * Writes debug and error messages to the Android log under the single tag "Evnolia".
 */
package com.evnolia.mobile;

import android.util.Log;

/**
 * Log output of the Evnolia client.
 */
public class VizLog {

    private static final String TAG = "Evnolia";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(String message) {
        Log.e(TAG, message);
    }
}
