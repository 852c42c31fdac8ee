/*
 * Coordinates geofence network calls with locally stored state. The public fetchGeofence and
 * geofenceHit first check that the SDK, the app and the geofence feature are all enabled. Each
 * then builds a request from the local base request and sends it through the remote repository.
 * Local storage calls are delegated wholesale to the local repository, while remote calls are
 * forwarded by explicit overrides. A successful fetch records the sync time and the returned
 * campaign request IDs.
 */
package com.moengage.geofence.internal.repository

import com.moe.pushlibrary.models.GeoLocation
import com.moengage.core.SdkConfig
import com.moengage.core.internal.logger.Logger
import com.moengage.core.internal.model.BaseRequest
import com.moengage.core.internal.remoteconfig.RConfigManager
import com.moengage.core.internal.utils.MoEUtils
import com.moengage.geofence.internal.model.GeofenceFetchRequest
import com.moengage.geofence.internal.model.GeofenceFetchResponse
import com.moengage.geofence.internal.model.GeofenceHitRequest
import com.moengage.geofence.internal.model.GeofenceHitResponse
import com.moengage.geofence.internal.repository.local.LocalRepository
import com.moengage.geofence.internal.repository.remote.RemoteRepository
import org.json.JSONException

internal class GeofenceRepository(
    private val remoteRepository: RemoteRepository,
    private val localRepository: LocalRepository,
    private val sdkConfig: SdkConfig
) : LocalRepository by localRepository, RemoteRepository {

    private val tag = "Geofence_1.2.1_LocationRepository2"

    @Throws(JSONException::class)
    fun fetchGeofence(lastKnownLocation: GeoLocation, isForeground: Boolean): GeofenceFetchResponse {
        // Any exception, including one thrown while storing sync state, is caught and turned into
        // a failed response with no campaigns, so callers get a result rather than an exception.
        return try {
            if (!isModuleEnabled()) {
                Logger.v("$tag fetchGeofence() : Module disabled")
                return GeofenceFetchResponse(false, null)
            }

            val request = GeofenceFetchRequest(baseRequest(), lastKnownLocation, isForeground)
            val response = fetchGeofence(request)
            Logger.v("$tag fetchGeofence() : Response: $response")
            // A failed response returns before the sync time is written, so the stored time only
            // advances after a successful fetch.
            if (response.isSuccess.not()) return response

            storeLastSyncTime(MoEUtils.currentMillis())
            // Skipping null or empty lists leaves the previously stored request IDs in place
            // instead of overwriting them with an empty value.
            if (response.campaigns.isNullOrEmpty().not()) {
                storeRequestId(response.campaigns)
            }
            response
        } catch (e: Exception) {
            Logger.e("$tag fetchGeofence() : ", e)
            GeofenceFetchResponse(false, null)
        }
    }

    fun geofenceHit(geoId: String?, transitionType: String, isForeground: Boolean) {
        // The hit response is discarded and errors are only logged; a null geoId is passed into
        // the request as it is.
        try {
            if (!isModuleEnabled()) {
                Logger.v("$tag geofenceHit() : Module disabled")
                return
            }

            val request =
                GeofenceHitRequest(baseRequest(), isForeground, transitionType, geoId, getPushId())
            geofenceHit(request)
        } catch (e: Exception) {
            Logger.e("$tag geofenceHit() : ", e)
        }
    }

    fun isModuleEnabled(): Boolean {
        // The checks short-circuit from left to right, so remote config is read only when the
        // stored feature status reports the SDK enabled.
        return getFeatureStatus().isSdkEnabled() && RConfigManager.getConfig().isAppEnabled() &&
            RConfigManager.getConfig().isGeofenceEnabled()
    }

    override fun baseRequest(): BaseRequest {
        return localRepository.baseRequest()
    }

    override fun fetchGeofence(request: GeofenceFetchRequest): GeofenceFetchResponse {
        return remoteRepository.fetchGeofence(request)
    }

    override fun geofenceHit(request: GeofenceHitRequest): GeofenceHitResponse {
        return remoteRepository.geofenceHit(request)
    }
}
