/*
 * Exercises outside modules the way the app reaches them: geofence sync and hit reporting, the
 * scheduled campaign sync job, FreeCharge calls made without a callback, the Evnolia event sent by
 * the product details screen, and the push-kit token store. Results that leave the app are checked
 * by reading the server's JSON endpoints. waitFor polls those reads, running the main looper
 * between tries, because the modules do their work off the main thread.
 */
package com.brilemex.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.Location;

import com.brilemex.android.ShopTestCase;
import com.brilemex.android.view.activity.ProductDetailsActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.moengage.core.SdkConfig;
import com.moengage.core.internal.storage.StorageProvider;
import com.moengage.geofence.MoEGeofenceHelper;
import com.moengage.geofence.internal.CampaignSyncJob;
import com.moengage.geofence.internal.GeofenceController;
import com.moengage.hms.pushkit.MoEPushKitHelper;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/** The geofence, Evnolia, push-kit and FreeCharge modules, as the app starts or reaches them. */
public class ModulesTest extends ShopTestCase {

    /**
     * Builds a fix from the fused provider with only latitude and longitude set.
     */
    private static Location at(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /** Polls (running the main looper) until the condition holds, 10 s at most. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is checked on every loop, so a condition that never holds fails the test
        // after 10000 ms instead of hanging.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // settle runs the queued main-looper work so that callbacks posted by background work
            // can land before the next check.
            settle();
            Thread.sleep(20);
        }
    }

    private static JsonArray read(String path, String name) throws Exception {
        // Fetches the path from the server and returns the named array from the JSON object in the
        // body.
        return JsonParser.parseString(request(path, null, "")).getAsJsonObject().getAsJsonArray(name);
    }

    @Test
    public void geofenceSyncSetsNearbyFencesAndReportsAHit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The permission and a mock fix are set before monitoring starts, so the sync has a
        // location near which to pick fences.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location connaughtPlace = at(28.6320, 77.2170);
        LocationServices.getFusedLocationProviderClient(app).setMockLocation(connaughtPlace);
        GeofencingClient client = LocationServices.getGeofencingClient(app);

        MoEGeofenceHelper.getInstance().startGeofenceMonitoring(app);
        // Fences are added asynchronously, so the test waits until the client reports at least
        // one.
        waitFor(() -> !client.getGeofences().isEmpty());
        List<String> ids = new ArrayList<>();
        for (Geofence geofence : client.getGeofences()) {
            ids.add(geofence.getRequestId());
        }
        // A request id joins a geofence id and a campaign id with a colon; the hit below reports
        // only the g-connaught part as geo_id.
        assertTrue(ids.toString(), ids.contains("g-connaught:c-store-visit"));
        assertTrue(ids.toString(), ids.contains("g-saket:c-weekend-offer"));
        assertEquals("the Mumbai fence is too far to be set", 2, ids.size());

        // An entry at the same point triggers exactly one fence.
        assertEquals(1, client.fireTransition(Geofence.GEOFENCE_TRANSITION_ENTER, connaughtPlace));
        // The hit is posted in the background, so the test waits until the server has recorded
        // exactly one.
        waitFor(() -> read("/moe/geofence/hits", "hits").size() == 1);
        JsonObject hit = read("/moe/geofence/hits", "hits").get(0).getAsJsonObject();
        assertEquals("g-connaught", hit.get("geo_id").getAsString());
        assertEquals("enter", hit.get("transition").getAsString());
    }

    /** Runs the scheduled sync job once and waits until it is released. */
    private static void runSyncJobToTheEnd() throws Exception {
        CampaignSyncJob job = Robolectric.setupService(CampaignSyncJob.class);
        // The job is started with null parameters.
        job.onStartJob(null);
        // The job counts as released only once it reports itself finished.
        waitFor(() -> shadowOf(job).getIsJobFinished());
    }

    @Test
    public void theScheduledSyncJobIsReleasedWhetherItFetchesSkipsOrFails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationServices.getFusedLocationProviderClient(app).setMockLocation(at(28.6320, 77.2170));

        // The first run fetches while the server is up.
        runSyncJobToTheEnd();
        // Synced a moment ago: this run has nothing to fetch.
        runSyncJobToTheEnd();
        // Clearing isSynced and stopping the server make the third run attempt a fetch that fails,
        // and the job must still finish.
        GeofenceController.getInstance(app).isSynced = false;
        server.stop();
        runSyncJobToTheEnd();
    }

    @Test
    public void freeChargeWithoutACallbackReturnsWithoutStartingAPayment() {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FreeChargePaymentSdk.init(app, FreechargeSdkEnvironment.SANDBOX);

        // Both entry points get a null callback, and neither may start an activity.
        FreeChargePaymentSdk.startSafePayment(activity, new HashMap<>(), null);
        FreeChargePaymentSdk.addMoney(activity, new HashMap<>(), null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void productDetailsScreenSendsItsEvnoliaEvent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("productSlug", "p/photo-mugs");
        launch(ProductDetailsActivity.class, intent);

        // The event is sent off the main thread, so the test polls the server's event log until
        // one event has arrived.
        waitFor(() -> read("/evnolia/events", "events").size() == 1);
        JsonObject event = read("/evnolia/events", "events").get(0).getAsJsonObject();
        assertEquals("Product Detail", event.get("event").getAsString());
        JsonObject attributes = event.getAsJsonObject("attributes");
        // These are the expected id and name for the product opened by slug p/photo-mugs.
        assertEquals("101", attributes.get("Product ID").getAsString());
        assertEquals("Photo Mug", attributes.get("Product Name").getAsString());
    }

    @Test
    public void pushKitKeepsATokenAndRefusesAnEmptyOne() {
        Application app = RuntimeEnvironment.getApplication();
        // The token calls below run with the device manufacturer reported as HUAWEI.
        ShadowBuild.setManufacturer("HUAWEI");
        StorageProvider.Repository repository = StorageProvider.getRepository(app, SdkConfig.getConfig());

        MoEPushKitHelper.getInstance().passPushToken(app, "");
        // An empty token leaves the stored OEM token empty.
        assertEquals("", repository.getPushTokens().oemToken);

        MoEPushKitHelper.getInstance().passPushToken(app, "hms-token-1");
        // A non-empty token is kept as the OEM token.
        assertEquals("hms-token-1", repository.getPushTokens().oemToken);
    }
}
