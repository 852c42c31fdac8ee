// Stand-in for the MoEngage core SDK's logger: writes each message to the Android log.
package com.moengage.core.internal.logger;

import android.util.Log;

public class Logger {

    private static final String TAG = "MoEngage";

    public static void v(String message) {
        Log.v(TAG, message);
    }

    public static void w(String message) {
        Log.w(TAG, message);
    }

    public static void e(String message, Throwable t) {
        Log.e(TAG, message, t);
    }
}
