package com.moengage.geofence.internal.repository.remote

import com.moe.pushlibrary.models.GeoLocation
import com.moengage.geofence.internal.model.GeoCampaign
import com.moengage.geofence.internal.model.GeofenceFetchResponse
import com.moengage.geofence.internal.model.GeofenceHitResponse
import org.json.JSONObject

/**
 * Turns the bodies that ApiManager returns into responses; a null body is a failed call.
 */
internal class ResponseParser {

    /**
     * Each campaign's request id is "geo_id:campaign_id". A missing "expiry" means the fence never
     * expires, and a missing "loitering_delay" or "responsiveness" means not set (-1).
     */
    fun parseFetchResponse(response: String?): GeofenceFetchResponse {
        if (response == null) return GeofenceFetchResponse(false, null)
        val array = JSONObject(response).getJSONArray("campaigns")
        val campaigns = ArrayList<GeoCampaign>(array.length())
        for (i in 0 until array.length()) {
            val campaign = array.getJSONObject(i)
            campaigns.add(
                GeoCampaign(
                    GeoLocation(campaign.getDouble("lat"), campaign.getDouble("lng")),
                    campaign.getDouble("radius").toFloat(),
                    campaign.getString("geo_id") + ":" + campaign.getString("campaign_id"),
                    campaign.getInt("transition_types"),
                    campaign.optLong("expiry", -1),
                    campaign.optInt("loitering_delay", -1),
                    campaign.optInt("responsiveness", -1)
                )
            )
        }
        return GeofenceFetchResponse(true, campaigns)
    }

    fun parseHitResponse(response: String?): GeofenceHitResponse {
        return GeofenceHitResponse(response != null)
    }
}
