/*
 * Immutable input of a campaign fetch: the base request supplies the server URI, and ApiManager
 * sends the location's latitude and longitude with the foreground flag.
 */
package com.moengage.geofence.internal.model;

import com.moe.pushlibrary.models.GeoLocation;
import com.moengage.core.internal.model.BaseRequest;

/**
 * Asks for the campaigns near a location.
 */
public class GeofenceFetchRequest {

    public final BaseRequest baseRequest;
    public final GeoLocation location;
    public final boolean isForeground;

    public GeofenceFetchRequest(BaseRequest baseRequest, GeoLocation location, boolean isForeground) {
        this.baseRequest = baseRequest;
        this.location = location;
        this.isForeground = isForeground;
    }
}
