// Stand-in for Google Play services' GeofencingEvent (Play services are not on this host): reads
// the Intent that the stand-in GeofencingClient.fireTransition sends; the triggering fences are
// the kept ones with the Intent's request ids (a fence removed since keeps only its id).
package com.google.android.gms.location;

import android.content.Intent;
import android.location.Location;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

    static final String EXTRA_TRANSITION = "com.google.android.gms.location.transition";
    static final String EXTRA_REQUEST_IDS = "com.google.android.gms.location.request_ids";
    static final String EXTRA_LOCATION = "com.google.android.gms.location.location";

    private final Intent intent;

    private GeofencingEvent(Intent intent) {
        this.intent = intent;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return new GeofencingEvent(intent);
    }

    /** An Intent that the stand-in client did not send carries no transition: that is an error. */
    public boolean hasError() {
        return !intent.hasExtra(EXTRA_TRANSITION);
    }

    public int getErrorCode() {
        return hasError() ? GeofenceStatusCodes.ERROR : -1;
    }

    public int getGeofenceTransition() {
        return intent.getIntExtra(EXTRA_TRANSITION, -1);
    }

    public List<Geofence> getTriggeringGeofences() {
        ArrayList<String> requestIds = intent.getStringArrayListExtra(EXTRA_REQUEST_IDS);
        if (requestIds == null) return null;
        List<Geofence> geofences = new ArrayList<>();
        for (String requestId : requestIds) {
            Geofence geofence = GeofencingClient.find(requestId);
            geofences.add(geofence != null ? geofence : new Geofence.Builder().setRequestId(requestId).build());
        }
        return geofences;
    }

    public Location getTriggeringLocation() {
        return intent.getParcelableExtra(EXTRA_LOCATION);
    }
}
