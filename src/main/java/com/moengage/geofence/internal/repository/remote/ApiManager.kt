/*
 * Builds a JSON body for each geofence call and posts it through one helper that writes it as
 * UTF-8, reads the reply and disconnects in every case. ResponseParser treats a null result as a
 * failed call; connection errors are thrown to the caller.
 */
package com.moengage.geofence.internal.repository.remote

import com.moengage.core.internal.logger.Logger
import com.moengage.geofence.internal.model.GeofenceFetchRequest
import com.moengage.geofence.internal.model.GeofenceHitRequest
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Sends the geofence calls to the server as JSON POSTs under the base request's URI. Each call
 * returns the response body of an HTTP 200 reply, or null for any other status.
 */
internal class ApiManager {

    private val tag = "Geofence_1.2.2_ApiManager"

    fun fetchGeofence(request: GeofenceFetchRequest): String? {
        val body = JSONObject()
            .put("lat", request.location.latitude)
            .put("lng", request.location.longitude)
            .put("foreground", request.isForeground)
        return post(request.baseRequest.baseUri + "geofence/fetch", body)
    }

    fun geofenceHit(request: GeofenceHitRequest): String? {
        val body = JSONObject()
            .put("geo_id", request.geoId ?: JSONObject.NULL)
            .put("transition", request.transitionType)
            .put("foreground", request.isForeground)
            .put("push_id", request.pushId)
        return post(request.baseRequest.baseUri + "geofence/hit", body)
    }

    private fun post(url: String, body: JSONObject): String? {
        Logger.v("$tag post() : $url $body")
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            // doOutput must be set before the output stream is opened, or the body cannot be
            // written.
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            // use closes the stream once the body is written, before responseCode is read.
            connection.outputStream.use { it.write(body.toString().toByteArray(Charsets.UTF_8)) }
            val responseCode = connection.responseCode
            Logger.v("$tag post() : Response code $responseCode")
            if (responseCode != HttpURLConnection.HTTP_OK) return null
            return connection.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
        } finally {
            // Disconnecting in finally releases the connection on non-200 replies and on
            // exceptions alike.
            connection.disconnect()
        }
    }
}
