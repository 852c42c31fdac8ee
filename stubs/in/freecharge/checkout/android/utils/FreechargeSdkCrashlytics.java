// Stand-in for the FreeCharge checkout SDK's crash tracker. It logs an uncaught exception and
// hands it on to the handler that was the default before it, so the crash still happens.
package in.freecharge.checkout.android.utils;

import android.content.Context;
import android.util.Log;

public class FreechargeSdkCrashlytics implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "FreechargeSdkCrash";

    private final Thread.UncaughtExceptionHandler previousHandler;

    public FreechargeSdkCrashlytics(Context context) {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e(TAG, "Uncaught exception in " + thread.getName(), throwable);
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
