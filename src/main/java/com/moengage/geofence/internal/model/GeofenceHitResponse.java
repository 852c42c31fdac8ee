package com.moengage.geofence.internal.model;

/**
 * Whether the server recorded the hit.
 */
public class GeofenceHitResponse {

    public final boolean isSuccess;

    public GeofenceHitResponse(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }
}
