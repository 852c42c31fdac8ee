package com.brilemex.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.brilemex.android.constants.Constants;
import com.brilemex.android.utils.PicassoEx;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import com.moengage.core.MoEngage;
import com.moengage.geofence.MoEGeofenceHelper;

import io.branch.referral.Branch;

import java.util.HashMap;

/**
 * The application: the state every screen shares (device class, cart badge, shortlist, launch
 * times, font) and the start of the SDKs the screens rely on.
 */
public class Brilemex extends Application {

    private static final String GA_TRACKING_ID = "YOUR_GA_TRACKING_ID";

    /** Set at start from the screen size: 600dp and wider is a tablet, 720dp and wider a ten-inch one. */
    public static boolean isTablet;
    public static boolean isTenInchTab;

    /** The cart badge count, kept in step with the pref Constants.CART_COUNT. */
    public static int mCartCount;
    /** The cart total, handed to the checkout screen. */
    public static double mCartValue;

    /** The SKUs shortlisted in this run; its size is the shortlist badge, cleared on logout. */
    public static HashMap<String, String> SHORT_LIST_TABLE = new HashMap<String, String>();

    public static Typeface mTypeface;

    /** When the app last came to the foreground. */
    public static long launchTime;
    public static long CURRENT_TIME_ON_STOP_EVENT;

    private static Brilemex sInstance;
    private static Tracker sTracker;

    /** Screens started and not stopped; 0 while the app is in the background. */
    private static int sStartedActivities;
    /** Set when the last screen stops, cleared when a screen has resumed again. */
    private static boolean sCameFromBackground;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        launchTime = System.currentTimeMillis();

        int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
        isTablet = smallestWidthDp >= 600;
        isTenInchTab = smallestWidthDp >= 720;

        mCartCount = PreferenceManager.getDefaultSharedPreferences(this).getInt(Constants.CART_COUNT, 0);

        registerActivityLifecycleCallbacks(new ForegroundTracker());

        // Deep links (DeepLinkActivity) use the instance made here.
        Branch.getAutoInstance(this);

        // Picasso.get() needs Picasso's provider to have started; where it has not, this starts it.
        PicassoEx.getPicasso(this);

        MoEngage.initialise(this);
        MoEGeofenceHelper.getInstance().startGeofenceMonitoring(this);
    }

    /**
     * True from the moment every screen of the app has stopped until a screen has resumed again,
     * so a screen's onRestart and onResume (before super.onResume) see it on a return from the
     * background, and a first launch does not.
     */
    public static boolean isAppComingFromBackgroundToForground() {
        return sCameFromBackground;
    }

    /**
     * The one analytics tracker the app sends through; null before the application has started.
     */
    public static synchronized Tracker getTracker() {
        if (sTracker == null && sInstance != null) {
            sTracker = GoogleAnalytics.getInstance(sInstance).newTracker(GA_TRACKING_ID);
        }
        return sTracker;
    }

    public static String getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    private static class ForegroundTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityStarted(Activity activity) {
            sStartedActivities++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            sCameFromBackground = false;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            sStartedActivities--;
            if (sStartedActivities <= 0) {
                sStartedActivities = 0;
                // A screen being recreated (e.g. rotated) does not leave the app.
                sCameFromBackground = !activity.isChangingConfigurations();
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
    }
}
