package com.brilemex.android.modules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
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
import com.moengage.hms.pushkit.MoEPushKitHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The geofence, Evnolia and push-kit modules, as the app starts or reaches them. */
public class ModulesTest extends ShopTestCase {

    private static Location at(double lat, double lng) {
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    /** Polls (running the main looper) until the condition holds, 10 s at most. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            settle();
            Thread.sleep(20);
        }
    }

    private static JsonArray read(String path, String name) throws Exception {
        return JsonParser.parseString(request(path, null, "")).getAsJsonObject().getAsJsonArray(name);
    }

    @Test
    public void geofenceSyncSetsNearbyFencesAndReportsAHit() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location connaughtPlace = at(28.6320, 77.2170);
        LocationServices.getFusedLocationProviderClient(app).setMockLocation(connaughtPlace);
        GeofencingClient client = LocationServices.getGeofencingClient(app);

        MoEGeofenceHelper.getInstance().startGeofenceMonitoring(app);
        waitFor(() -> !client.getGeofences().isEmpty());
        List<String> ids = new ArrayList<>();
        for (Geofence geofence : client.getGeofences()) {
            ids.add(geofence.getRequestId());
        }
        assertTrue(ids.toString(), ids.contains("g-connaught:c-store-visit"));
        assertTrue(ids.toString(), ids.contains("g-saket:c-weekend-offer"));
        assertEquals("the Mumbai fence is too far to be set", 2, ids.size());

        assertEquals(1, client.fireTransition(Geofence.GEOFENCE_TRANSITION_ENTER, connaughtPlace));
        waitFor(() -> read("/moe/geofence/hits", "hits").size() == 1);
        JsonObject hit = read("/moe/geofence/hits", "hits").get(0).getAsJsonObject();
        assertEquals("g-connaught", hit.get("geo_id").getAsString());
        assertEquals("enter", hit.get("transition").getAsString());
    }

    @Test
    public void productDetailsScreenSendsItsEvnoliaEvent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
                .putExtra("productSlug", "p/photo-mugs");
        launch(ProductDetailsActivity.class, intent);

        waitFor(() -> read("/evnolia/events", "events").size() == 1);
        JsonObject event = read("/evnolia/events", "events").get(0).getAsJsonObject();
        assertEquals("Product Detail", event.get("event").getAsString());
        JsonObject attributes = event.getAsJsonObject("attributes");
        assertEquals("101", attributes.get("Product ID").getAsString());
        assertEquals("Photo Mug", attributes.get("Product Name").getAsString());
    }

    @Test
    public void pushKitKeepsATokenAndRefusesAnEmptyOne() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowBuild.setManufacturer("HUAWEI");
        StorageProvider.Repository repository = StorageProvider.getRepository(app, SdkConfig.getConfig());

        MoEPushKitHelper.getInstance().passPushToken(app, "");
        assertEquals("", repository.getPushTokens().oemToken);

        MoEPushKitHelper.getInstance().passPushToken(app, "hms-token-1");
        assertEquals("hms-token-1", repository.getPushTokens().oemToken);
    }
}
