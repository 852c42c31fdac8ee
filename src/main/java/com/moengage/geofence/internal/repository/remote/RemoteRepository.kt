/*
 * Abstracts the two geofence network operations, fetching campaigns for a location and reporting a
 * geofence transition, so the geofence repository can forward calls to an implementation.
 */
package com.moengage.geofence.internal.repository.remote

import com.moengage.geofence.internal.model.GeofenceFetchRequest
import com.moengage.geofence.internal.model.GeofenceFetchResponse
import com.moengage.geofence.internal.model.GeofenceHitRequest
import com.moengage.geofence.internal.model.GeofenceHitResponse

internal interface RemoteRepository {
    fun fetchGeofence(request: GeofenceFetchRequest): GeofenceFetchResponse
    fun geofenceHit(request: GeofenceHitRequest) : GeofenceHitResponse
}
