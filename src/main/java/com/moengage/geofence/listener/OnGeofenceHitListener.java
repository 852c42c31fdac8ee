package com.moengage.geofence.listener;

import android.content.Intent;

/**
 * Client hook for geofence hits.
 */
public interface OnGeofenceHitListener {

    /**
     * @param intent the transition Intent from location services
     * @return true if the client consumed the hit, in which case the SDK does not process it
     */
    boolean geofenceHit(Intent intent);
}
