// Stand-in for the FreeCharge checkout SDK's analytics: events are written to the Android log
// and sent nowhere.
package in.freecharge.checkout.android.utils;

import android.util.Log;

import java.util.Map;

public class SdkAnalytics {

    public static class Analytics {

        private static final String TAG = "FreechargeSdkAnalytics";
        private static Analytics instance;

        public static synchronized Analytics getInstance() {
            if (instance == null) {
                instance = new Analytics();
            }
            return instance;
        }

        public void trackEvent(Map<String, Object> params) {
            Log.d(TAG, String.valueOf(params));
        }
    }
}
