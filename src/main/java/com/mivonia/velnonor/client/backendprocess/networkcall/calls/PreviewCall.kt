/*
 * Uploads a preview string for this device to the signage backend and reports whether the upload
 * succeeded. The string must be set through the chained setPreviewString before runSignageApiTask
 * runs. The task reads the device ID from preferences, skips the upload when the ID is empty, and
 * otherwise sends the ID and the string in a PreviewRequestBody. Only the onSuccess branch sets
 * the returned flag, so an empty ID, an API error or a caught exception all yield false.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.PreviewRequestBody
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class PreviewCall(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider
) : SignageApiCall<Boolean> {

    /**
     * Holds the value from setPreviewString and is null until that call.
     */
    private var _previewString: String? = null

    /**
     * Read only while building the request body, which is outside runCatching. A missing string
     * therefore throws MissingArgumentException to the caller instead of returning false, and with
     * an empty device ID it is never read.
     */
    private val previewString: String
        get() = _previewString ?: throw MissingArgumentException("Preview string is missing!")

    override suspend fun runSignageApiTask(): Boolean = withContext(Dispatchers.IO) {
        val deviceId = velnonorPreferences.deviceProperties.getDeviceId(String.empty)
        var uploadSuccessful = false

        // With an empty device ID no request is made and the task returns false.
        if(deviceId.isEmpty())
        {
            if (Timber.treeCount > 0) {
                Timber.e("Cannot find deviceId, cannot upload preview!")
            }
        }
        else
        {
            val body = PreviewRequestBody(
                deviceId = deviceId,
                data = previewString,
            )

            // Exceptions from uploadPreview or handleResponse are swallowed here and leave
            // uploadSuccessful false. Only the onSuccess and onApiError handlers are supplied.
            runCatching {
                networkApiProvider.velnonorSignageApi.uploadPreview(body).handleResponse(
                    onSuccess = { response ->
                        if (Timber.treeCount > 0) {
                            Timber.d("Legacy preview upload completed!")
                        }
                        uploadSuccessful = true
                    },
                    onApiError = {
                        // the api returned an error, handle it
                        if (Timber.treeCount > 0) {
                            Timber.w("Legacy preview upload failed. ${it.body.message}")
                        }
                    }
                )
            }
        }

        return@withContext uploadSuccessful
    }

    /**
     * Returns this instance for chaining. It must be called before runSignageApiTask whenever a
     * device ID is stored.
     */
    fun setPreviewString(previewString: String): PreviewCall = apply {
        this._previewString = previewString
    }
}
