package com.moengage.geofence.internal.model;

import com.moe.pushlibrary.models.GeoLocation;

/**
 * One geofence campaign: the fence to set for it. -1 in loiteringDelay or responsiveness means not
 * set.
 */
public class GeoCampaign {

    public final GeoLocation location;
    /** Metres. */
    public final float radius;
    /** "geoId:campaignId". */
    public final String requestId;
    /** Geofence.GEOFENCE_TRANSITION_* bits. */
    public final int transitionType;
    /** Milliseconds, or -1 for never. */
    public final long expiryDuration;
    /** Milliseconds. */
    public final int loiteringDelay;
    /** Milliseconds. */
    public final int responsiveness;

    public GeoCampaign(GeoLocation location, float radius, String requestId, int transitionType,
                       long expiryDuration, int loiteringDelay, int responsiveness) {
        this.location = location;
        this.radius = radius;
        this.requestId = requestId;
        this.transitionType = transitionType;
        this.expiryDuration = expiryDuration;
        this.loiteringDelay = loiteringDelay;
        this.responsiveness = responsiveness;
    }

    @Override
    public String toString() {
        return "GeoCampaign{" + requestId + " " + location + " radius=" + radius + "}";
    }
}
