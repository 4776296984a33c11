/*
 * Sends the device's volume level to the signage backend. The device id comes from preferences,
 * and the level comes from setVolumeLevel, which must be called before runSignageApiTask.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.VolumeRequestBody
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class VolumeCall(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider,
) : SignageApiCall<Unit> {

    /**
     * Null until setVolumeLevel runs; the getter below throws MissingArgumentException if
     * runSignageApiTask reads it while still null.
     */
    private var volumeLevelValue: Int? = null
    private val volumeLevel: Int
        get() = volumeLevelValue ?: throw MissingArgumentException("Volume level is missing!")

    override suspend fun runSignageApiTask() {
        return withContext(Dispatchers.IO) {
            val deviceId =
                velnonorPreferences.deviceProperties.getDeviceId(String.empty)
            // An empty id, the default passed to getDeviceId, means none is stored, so the task
            // logs and returns without a request; volumeLevel is never read on this path, so a
            // missing level does not throw here.
            if (deviceId.isEmpty()) {
                if (Timber.treeCount > 0) {
                    Timber.e("Cannot find deviceId, cannot upload volume level!")
                }

                return@withContext
            }

            val request = VolumeRequestBody(deviceId, volumeLevel)
            // Only success and server-error callbacks are given, and nothing wraps the call in
            // runCatching, so exceptions from the request reach the caller.
            networkApiProvider.velnonorSignageApi.volume(request).handleResponse(
                onSuccess = {
                    if (Timber.treeCount > 0) {
                        Timber.d("Volume level upload completed!")
                    }
                },
                onServerError = { error ->
                    if (Timber.treeCount > 0) {
                        Timber.w("Unable to upload volume level! (code=${error.code} body=${error.body.message})")
                    }
                }
            )
        }
    }

    fun setVolumeLevel(level: Int): VolumeCall {
        volumeLevelValue = level
        return this
    }
}
