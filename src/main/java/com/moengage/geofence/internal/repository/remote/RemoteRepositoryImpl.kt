/*
 * Passes each geofence request to its own API manager and hands the raw result to its response
 * parser to produce a typed response. Each call is one API call followed by one parse, with no
 * state kept between calls.
 */
package com.moengage.geofence.internal.repository.remote

import com.moengage.geofence.internal.model.GeofenceFetchRequest
import com.moengage.geofence.internal.model.GeofenceFetchResponse
import com.moengage.geofence.internal.model.GeofenceHitRequest
import com.moengage.geofence.internal.model.GeofenceHitResponse

internal class RemoteRepositoryImpl : RemoteRepository {

    private val apiManager = ApiManager()
    private val parser = ResponseParser()

    override fun fetchGeofence(request: GeofenceFetchRequest): GeofenceFetchResponse {
        return parser.parseFetchResponse(apiManager.fetchGeofence(request))
    }

    override fun geofenceHit(request: GeofenceHitRequest): GeofenceHitResponse {
        return parser.parseHitResponse(apiManager.geofenceHit(request))
    }
}
