/*
 * Checks when RateThisApp's rate dialog appears on a Robolectric activity: startAndAsk counts
 * starts and then asks for the dialog, and click presses a button on the newest dialog and lets
 * the main looper run its handling.
 */
package com.brilemex.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.brilemex.android.view.dialog.RateThisApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The rate dialog shows from the third counted start until the user rates or declines. */
@RunWith(RobolectricTestRunner.class)
public class RateThisAppTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * The tests expect starts to add up across calls, so startAndAsk(2) followed by startAndAsk(1)
     * reaches the third start.
     */
    private boolean startAndAsk(int starts) {
        for (int i = 0; i < starts; i++) {
            RateThisApp.onStart(activity);
        }
        return RateThisApp.showRateDialogIfNeeded(activity);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        // The button's handling reaches the dialog through the main looper's queue, and idling
        // runs it before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void laterStartsTheCountAgainAndNoThanksStopsIt() {
        assertFalse(startAndAsk(2));
        assertTrue(startAndAsk(1));
        // Later makes the count start again, so the next two starts show nothing and the third
        // shows the dialog again.
        click(AlertDialog.BUTTON_NEUTRAL);
        assertFalse(startAndAsk(2));
        assertTrue(startAndAsk(1));
        click(AlertDialog.BUTTON_NEGATIVE);
        // After No Thanks, even five more starts never show it.
        assertFalse(startAndAsk(5));
    }

    @Test
    public void rateNowOpensTheStoreListingOnce() {
        assertTrue(startAndAsk(3));
        click(AlertDialog.BUTTON_POSITIVE);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=com.brilemex.android", store.getDataString());
        // Rating stops the dialog too, so three more starts show nothing.
        assertFalse(startAndAsk(3));
    }
}
