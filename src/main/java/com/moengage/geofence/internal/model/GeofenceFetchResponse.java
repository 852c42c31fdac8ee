/*
 * Immutable result of a campaign fetch that ResponseParser builds, either a success with the
 * parsed list or a failure without one.
 */
package com.moengage.geofence.internal.model;

import java.util.List;

/**
 * The campaigns fetched; campaigns is null when the fetch failed.
 */
public class GeofenceFetchResponse {

    public final boolean isSuccess;
    public final List<GeoCampaign> campaigns;

    public GeofenceFetchResponse(boolean isSuccess, List<GeoCampaign> campaigns) {
        this.isSuccess = isSuccess;
        this.campaigns = campaigns;
    }

    @Override
    public String toString() {
        return "GeofenceFetchResponse{isSuccess=" + isSuccess + ", campaigns=" + campaigns + "}";
    }
}
