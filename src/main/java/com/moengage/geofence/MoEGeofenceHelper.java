package com.moengage.geofence;

import android.content.Context;

import com.moengage.core.internal.logger.Logger;
import com.moengage.geofence.internal.GeofenceController;
import com.moengage.geofence.listener.OnGeofenceHitListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Public entry of the geofence module: starts geofencing and keeps the client listeners that may
 * consume a geofence hit before the SDK processes it.
 */
public class MoEGeofenceHelper {

    private static final String TAG = "Geofence_1.2.2_MoEGeofenceHelper";

    private static MoEGeofenceHelper instance;
    private final List<OnGeofenceHitListener> listeners = new CopyOnWriteArrayList<>();

    private MoEGeofenceHelper() {
    }

    public static synchronized MoEGeofenceHelper getInstance() {
        if (instance == null) {
            instance = new MoEGeofenceHelper();
        }
        return instance;
    }

    /**
     * Listeners asked on every geofence hit; add to this list to receive hits.
     */
    public List<OnGeofenceHitListener> getListener() {
        return listeners;
    }

    /**
     * Fetches the campaigns near the last known location, sets their fences, and schedules the
     * background sync. The app calls this once at start.
     */
    public void startGeofenceMonitoring(Context context) {
        Logger.v(TAG + " startGeofenceMonitoring() : ");
        GeofenceController.getInstance(context.getApplicationContext()).syncFencesAndScheduleFetch();
    }
}
