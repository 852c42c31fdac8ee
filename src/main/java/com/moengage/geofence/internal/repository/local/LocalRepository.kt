/*
 * Declares the device-side data the geofence repository needs: last sync time, stored campaign
 * request IDs, the base request, the push token and the SDK feature status.
 */
package com.moengage.geofence.internal.repository.local

import com.moengage.core.internal.model.BaseRequest
import com.moengage.core.model.FeatureStatus
import com.moengage.geofence.internal.model.GeoCampaign

internal interface LocalRepository {
    fun storeLastSyncTime(lastSyncTime: Long)
    fun getLastSyncTime(): Long
    fun storeRequestId(geofenceMeta: List<GeoCampaign>)
    fun getGeoIds(): List<String>
    fun baseRequest(): BaseRequest
    fun getPushId(): String
    fun getFeatureStatus(): FeatureStatus
}
