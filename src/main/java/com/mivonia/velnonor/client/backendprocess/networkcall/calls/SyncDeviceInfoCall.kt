/*
 * Sends device info to the signage API's sync endpoint and reports success as a Boolean. A caller
 * sets the body with setBody and then runs runSignageApiTask. That method reads the device id from
 * preferences, wraps it in an AuthHeader, serialises it to JSON with Gson and Base64-encodes it.
 * The result goes out as a Bearer token alongside the body. Only the onSuccess branch turns the
 * result true, and the other branches just log and leave it false.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.SyncDeviceInfoRequestBody
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import io.ktor.util.encodeBase64
import timber.log.Timber

class SyncDeviceInfoCall(
    private val gson: Gson,
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider,
) : SignageApiCall<Boolean> {

    private var requestBody: SyncDeviceInfoRequestBody? = null
    /**
     * Throws MissingArgumentException when setBody was not called. runSignageApiTask reads it
     * outside any runCatching, so the exception reaches the caller.
     */
    private val body: SyncDeviceInfoRequestBody
        get() { return requestBody ?: throw MissingArgumentException("Sync device info request body is missing!") }

    /**
     * Gson turns this into a JSON object with a single deviceId field, which becomes the Bearer
     * token after Base64 encoding.
     */
    @Suppress("SpellCheckingInspection")
    data class AuthHeader(val deviceId: String)

    override suspend fun runSignageApiTask(): Boolean {
        val deviceId =
            velnonorPreferences.deviceProperties.getDeviceId(String.empty)

        /**
         * An empty id returns false before any token is built or any request is sent.
         */
        if (deviceId.isEmpty()) {
            if (Timber.treeCount > 0) {
                Timber.e("Cannot find deviceId, cannot sync device info!")
            }
            return false
        }

        val encodedDeviceId = runCatching {
            gson.toJson(AuthHeader(deviceId)).encodeBase64()
        }.getOrNull()

        var installationSuccess = false

        networkApiProvider
            .velnonorSignageApi
            .syncDeviceInfo("Bearer $encodedDeviceId", body)
            .handleResponse(
                onSuccess = {
                    if (Timber.treeCount > 0) {
                        Timber.i("Sync device info success!")
                    }
                    installationSuccess = true
                },
                onApiError = {
                    if (Timber.treeCount > 0) {
                        Timber.e("Cannot sync device info! (${it.code})")
                    }
                },
                onUnknownError = {
                    if (Timber.treeCount > 0) {
                        Timber.e("Cannot sync device info due to network error!")
                    }
                },
            )
        return installationSuccess
    }

    /**
     * Returns the same instance for chaining, and a later call replaces the earlier body.
     */
    fun setBody(body: SyncDeviceInfoRequestBody): SyncDeviceInfoCall {
        this.requestBody = body
        return this
    }
}
