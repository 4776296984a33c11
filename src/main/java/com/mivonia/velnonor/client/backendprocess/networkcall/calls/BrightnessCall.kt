/*
 * Uploads a display brightness level for this device to the signage API. The caller sets the level
 * through setBrightnessLevel and then runs the task. The task looks up the device id in
 * preferences, builds the request and posts it on the IO dispatcher. Its Unit result gives the
 * caller no success signal; outcomes appear only in log lines.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.BrightnessRequestBody
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class BrightnessCall(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider,
): SignageApiCall<Unit> {
    private var _brightnessLevel: Int? = null

    private val brightnessLevel get() = _brightnessLevel ?: throw MissingArgumentException("Brightness level is missing!")

    override suspend fun runSignageApiTask() {
        withContext(Dispatchers.IO) {
            val deviceId = velnonorPreferences.deviceProperties.deviceId
            // Here the id may be null, unlike the audience call's lookup with a fallback, so both
            // a null and an empty id stop the task before any request is sent.
            if (deviceId.isNullOrEmpty()) {
                Timber.e("Cannot find deviceId, cannot upload brightness level!")
                return@withContext
            }
            val requestBody = BrightnessRequestBody(
                deviceId = deviceId,
                level = brightnessLevel
            )

            // Exceptions from the request are caught here and their result is discarded, so they
            // never reach the caller.
            kotlin.runCatching {
                val response = networkApiProvider.velnonorSignageApi.brightness(requestBody)
                response.handleResponse(
                    onSuccess = { Timber.d("Brightness level upload completed!") },
                    onFailure = { response -> Timber.w("Unable to upload brightness level! (code=${response.code} body=${response.body.message})") }
                )
            }
        }
    }

    fun setBrightnessLevel(level: Int) : BrightnessCall {
        _brightnessLevel = level
        return this
    }
}
