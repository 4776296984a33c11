/*
 * Sends a face report for this device to the signage API and tells the caller whether the server
 * accepted it. The caller sets the faces JSON array through setFaces and then runs the task. The
 * task reads the device id from preferences, builds the request body and posts it on the IO
 * dispatcher.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.AudienceRequestBody
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.google.gson.JsonArray

class AudienceInsertCall(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider
): SignageApiCall<Boolean> {
    private var _reportFacesJsonArray: JsonArray? = null

    private val reportFacesJsonArray get() = _reportFacesJsonArray ?: throw MissingArgumentException("Faces json array is missing!")

    override suspend fun runSignageApiTask(): Boolean {
        return withContext(Dispatchers.IO) {
            val deviceId = velnonorPreferences.deviceProperties.getDeviceId(String.empty)
            if (deviceId.isEmpty()) {
                Timber.e("Cannot find deviceId, cannot insert audience report!")
                return@withContext false
            }

            // The faces getter is read here, outside runCatching. If setFaces was never called,
            // MissingArgumentException escapes the task instead of the task returning false.
            Timber.d("Trying to insert audience report… ($reportFacesJsonArray)")
            val requestBody = AudienceRequestBody(
                deviceId = deviceId,
                faces = reportFacesJsonArray
            )

            // Only the onSuccess callback sets this flag, so both a failure response and an
            // exception swallowed by runCatching leave the result false.
            var wasSuccessful = false

            kotlin.runCatching {
                val response = networkApiProvider.velnonorSignageApi.insertAudience(requestBody)
                response.handleResponse(
                    onSuccess = {
                        Timber.d("Audience report was successful!")
                        wasSuccessful = true
                    },
                    onFailure = { response -> Timber.w("Unable to insert audience report! (code=${response.code} body=${response.body.message})") }
                )
            }

            wasSuccessful
        }
    }

    /**
     * Returns this for chaining, e.g.
     * callFactory.audienceInsertCall.setFaces(faces).runSignageApiTask().
     */
    fun setFaces(faces: JsonArray): AudienceInsertCall {
        _reportFacesJsonArray = faces
        return this
    }
}
