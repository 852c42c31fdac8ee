/*
 * Persists geofence sync state in the SDK shared preferences and reads the push token and feature
 * status from the SDK storage repository, all scoped by the given context and config.
 */
package com.moengage.geofence.internal.repository.local

import android.content.Context
import com.moengage.core.SdkConfig
import com.moengage.core.internal.model.BaseRequest
import com.moengage.core.internal.storage.StorageProvider
import com.moengage.core.internal.utils.RestUtils
import com.moengage.core.model.FeatureStatus
import com.moengage.geofence.internal.model.GeoCampaign

internal class LocalRepositoryImpl(private val context: Context, private val config: SdkConfig) :
    LocalRepository {

    override fun storeLastSyncTime(lastSyncTime: Long) {
        StorageProvider.getSharedPreference(context, config)
            .putLong("last_geo_sync_time", lastSyncTime)
    }

    /**
     * Returns 0 when no sync time has ever been stored.
     */
    override fun getLastSyncTime(): Long {
        return StorageProvider.getSharedPreference(context, config)
            .getLong("last_geo_sync_time", 0L)
    }

    /**
     * Writes every request ID followed by a semicolon, so campaigns with IDs a and b are stored as
     * "a;b;"; an empty list stores an empty string.
     */
    override fun storeRequestId(geofenceMeta: List<GeoCampaign>) {
        val stringBuilder = StringBuilder()
        for (i in geofenceMeta.indices) {
            val geoCampaign = geofenceMeta[i]
            stringBuilder.append(geoCampaign.requestId).append(";")
        }
        StorageProvider.getSharedPreference(context, config)
            .putString("geo_list", stringBuilder.toString())
    }

    override fun getGeoIds(): List<String> {
        val geoList = StorageProvider.getSharedPreference(context, config)
            .getString("geo_list", "")
        if (geoList.isNullOrEmpty()) return emptyList()

        // Splitting "a;b;" yields a, b and a trailing empty entry, which the filter drops; a value
        // with no semicolon is returned as a single ID.
        return if (geoList.contains(";")) {
            val list = geoList.split(";")
            list.filter { it.isNotEmpty() }
        } else {
            listOf(geoList)
        }
    }

    override fun baseRequest(): BaseRequest {
        return RestUtils.getBaseRequest(context)
    }

    override fun getPushId(): String {
        return StorageProvider.getRepository(context, config).getPushTokens().fcmToken
    }

    override fun getFeatureStatus(): FeatureStatus {
        return StorageProvider.getRepository(context, config).getFeatureStatus()
    }
}
