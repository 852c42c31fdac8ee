/*
 * Immutable input of one fence transition report, which ApiManager turns into a JSON body.
 */
package com.moengage.geofence.internal.model;

import com.moengage.core.internal.model.BaseRequest;

/**
 * Reports a transition of one fence.
 */
public class GeofenceHitRequest {

    public final BaseRequest baseRequest;
    public final boolean isForeground;
    /** "enter", "exit" or "dwell". */
    public final String transitionType;
    public final String geoId;
    /**
     * A null pushId leaves push_id out of the body, since JSONObject.put removes a key given null.
     */
    public final String pushId;

    public GeofenceHitRequest(BaseRequest baseRequest, boolean isForeground, String transitionType,
                              String geoId, String pushId) {
        this.baseRequest = baseRequest;
        this.isForeground = isForeground;
        this.transitionType = transitionType;
        this.geoId = geoId;
        this.pushId = pushId;
    }
}
