// Stand-in for Google Play services' GeofencingClient (Play services are not on this host): keeps
// the fences it is given, with their PendingIntents, for the whole process. fireTransition lets a
// caller play the device's movement: each kept fence that watches the transition and holds the
// location is sent through its PendingIntent, as an Intent that GeofencingEvent.fromIntent reads.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {

    private static final String TAG = "GeofencingClient";
    private static final Map<String, Registration> registrations = new LinkedHashMap<>();

    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        long now = System.currentTimeMillis();
        synchronized (registrations) {
            for (Geofence geofence : request.geofences) {
                long expiresAt = geofence.expirationDuration < 0 ? Long.MAX_VALUE : now + geofence.expirationDuration;
                registrations.put(geofence.getRequestId(), new Registration(geofence, pendingIntent, expiresAt));
                Log.v(TAG, "addGeofences() : " + geofence + " initial trigger " + request.initialTrigger);
            }
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(List<String> requestIds) {
        synchronized (registrations) {
            for (String requestId : requestIds) {
                registrations.remove(requestId);
            }
        }
        Log.v(TAG, "removeGeofences() : " + requestIds);
        return Tasks.forResult(null);
    }

    /** The fences kept now; expired ones are dropped. */
    public List<Geofence> getGeofences() {
        List<Geofence> geofences = new ArrayList<>();
        synchronized (registrations) {
            dropExpired();
            for (Registration registration : registrations.values()) {
                geofences.add(registration.geofence);
            }
        }
        return geofences;
    }

    /**
     * Sends the transition (a Geofence.GEOFENCE_TRANSITION_* value) at the location to every kept
     * fence that watches it and holds the location, one Intent per PendingIntent. Returns the
     * number of fences that fired.
     */
    public int fireTransition(int transition, Location location) throws PendingIntent.CanceledException {
        Map<PendingIntent, ArrayList<String>> fired = new LinkedHashMap<>();
        synchronized (registrations) {
            dropExpired();
            for (Registration registration : registrations.values()) {
                if ((registration.geofence.transitionTypes & transition) == 0 || !registration.geofence.contains(location)) continue;
                if (!fired.containsKey(registration.pendingIntent)) fired.put(registration.pendingIntent, new ArrayList<String>());
                fired.get(registration.pendingIntent).add(registration.geofence.getRequestId());
            }
        }
        int count = 0;
        for (Map.Entry<PendingIntent, ArrayList<String>> entry : fired.entrySet()) {
            Intent fillIn = new Intent()
                    .putExtra(GeofencingEvent.EXTRA_TRANSITION, transition)
                    .putStringArrayListExtra(GeofencingEvent.EXTRA_REQUEST_IDS, entry.getValue())
                    .putExtra(GeofencingEvent.EXTRA_LOCATION, location);
            Log.v(TAG, "fireTransition() : " + transition + " " + entry.getValue());
            entry.getKey().send(context, 0, fillIn);
            count += entry.getValue().size();
        }
        return count;
    }

    /** The kept fence with this request id, or null. */
    static Geofence find(String requestId) {
        synchronized (registrations) {
            Registration registration = registrations.get(requestId);
            return registration == null ? null : registration.geofence;
        }
    }

    private static void dropExpired() {
        long now = System.currentTimeMillis();
        Iterator<Registration> iterator = registrations.values().iterator();
        while (iterator.hasNext()) {
            if (iterator.next().expiresAt <= now) iterator.remove();
        }
    }

    private static class Registration {

        final Geofence geofence;
        final PendingIntent pendingIntent;
        final long expiresAt;

        Registration(Geofence geofence, PendingIntent pendingIntent, long expiresAt) {
            this.geofence = geofence;
            this.pendingIntent = pendingIntent;
            this.expiresAt = expiresAt;
        }
    }
}
