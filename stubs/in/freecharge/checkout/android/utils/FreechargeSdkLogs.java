// Stand-in for the FreeCharge checkout SDK's log helper: writes to the Android log.
package in.freecharge.checkout.android.utils;

import android.util.Log;

import in.freecharge.checkout.android.exception.FreechargeSdkException;

public class FreechargeSdkLogs {

    private static final String TAG = "FreechargeSdk";

    public static void e(FreechargeSdkException exception) {
        Log.e(TAG, exception.getErrorCode() + ": " + exception.getMessage());
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
