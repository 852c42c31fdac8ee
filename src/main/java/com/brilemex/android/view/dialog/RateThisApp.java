package com.brilemex.android.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.brilemex.android.constants.Constants;
import com.brilemex.android.utils.Utils;

/**
 * Asks the user to rate the app once it has been started LAUNCH_TIMES times (each call of
 * onStart counts one; the order result screen calls it after each successful order).
 * "Rate now" opens the store listing and "No, thanks" stop the asking for good; "Later"
 * starts the count again.
 */
public class RateThisApp {

    public static final int LAUNCH_TIMES = 3;

    private static final String PREFS_NAME = "rate_this_app";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_OPT_OUT = "opt_out";

    public static void onStart(Context context) {
        SharedPreferences prefs = getPrefs(context);
        prefs.edit().putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).commit();
    }

    /**
     * True when the user has neither rated nor declined, and the app has been started at least
     * LAUNCH_TIMES times since the count began.
     */
    public static boolean shouldShowRateDialog(Context context) {
        SharedPreferences prefs = getPrefs(context);
        return !prefs.getBoolean(KEY_OPT_OUT, false)
                && prefs.getInt(KEY_LAUNCH_TIMES, 0) >= LAUNCH_TIMES;
    }

    /**
     * Shows the rate dialog when shouldShowRateDialog says so, and returns whether it did.
     */
    public static boolean showRateDialogIfNeeded(final Activity activity) {
        if (!shouldShowRateDialog(activity)) {
            return false;
        }
        final SharedPreferences prefs = getPrefs(activity);
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setTitle(Constants.RATE_THIS_APP);
        dialog.setMessage("If you enjoy using this app, would you mind taking a moment to rate it?");
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, "Rate now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                if (Utils.rateTheApp(activity)) {
                    prefs.edit().putBoolean(KEY_OPT_OUT, true).commit();
                } else {
                    Utils.displayToast(activity, Constants.JABONG_RATE_APP_ERROR_MSG);
                }
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Later", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                prefs.edit().putInt(KEY_LAUNCH_TIMES, 0).commit();
            }
        });
        dialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No, thanks", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                prefs.edit().putBoolean(KEY_OPT_OUT, true).commit();
            }
        });
        dialog.show();
        return true;
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
