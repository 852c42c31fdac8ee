// Stand-in for the MoEngage core SDK's entry point: initialise(Application) follows the app's
// activities to know whether the app is in the foreground, and tells MoECallbacks when it goes
// to the background.
package com.moengage.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.moengage.core.internal.logger.Logger;

public class MoEngage {

    private static volatile int startedActivities;

    /**
     * No app id or configuration is taken and nothing is set up for sending data, unlike the SDK;
     * only activity starts and stops are followed.
     */
    public static void initialise(Application application) {
        Logger.v("MoEngage initialise() : " + application.getPackageName());
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
                if (startedActivities == 0) {
                    MoECallbacks.getInstance().onAppBackground(activity.getApplicationContext());
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public static boolean isAppForeground() {
        return startedActivities > 0;
    }
}
