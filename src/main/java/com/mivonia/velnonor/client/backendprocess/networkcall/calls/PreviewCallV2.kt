/*
 * Uploads a preview image for this device and reports success as a Boolean. Callers chain setImage
 * and isHighRes before calling runSignageApiTask, and both values are checked only when the task
 * reads them. The task looks up the device id from preferences and returns false if it is empty.
 * Otherwise it wraps the image in a multipart part and posts it with the id and flag; only the
 * success callback of handleResponse turns the result true.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.RequestBody
import timber.log.Timber

class PreviewCallV2(
    private val velnonorPreferences: VelnonorPreferences,
    private val networkApiProvider: NetworkApiProvider
) : SignageApiCall<Boolean> {

    private var _highRes: Boolean? = null
    private var _image: RequestBody? = null

    fun isHighRes(highRes: Boolean) = apply { _highRes = highRes }

    /**
     * Both getters throw only when read. highRes is first read inside runCatching, so a missing
     * flag ends in false rather than an exception.
     */
    private val highRes get() = _highRes ?: throw MissingArgumentException("Preview string is missing!")
    private val image get() = _image ?: throw MissingArgumentException("Preview string is missing!")

    fun setImage(image: RequestBody) = apply { _image = image }

    override suspend fun runSignageApiTask(): Boolean = withContext(Dispatchers.IO) {
        val deviceId = velnonorPreferences.deviceProperties.getDeviceId(String.empty)
        // Stays false unless the success callback below sets it; a thrown error or an API error
        // leaves it false.
        var uploadResult = false
        if (deviceId.isEmpty()) {
            if (Timber.treeCount > 0) Timber.e("Cannot find deviceId, cannot upload preview!")
            return@withContext uploadResult
        }
        // The device id doubles as the part's file name. image is read here, outside runCatching,
        // so a missing image throws out of the task.
        val imagePart = MultipartBody.Part.createFormData("image", deviceId, this@PreviewCallV2.image)

        // Any failure is swallowed; the result then stays false.
        runCatching {
            networkApiProvider.velnonorSignageApi.uploadPreviewV2(
                deviceId,
                highRes,
                imagePart
            ).handleResponse(
                {
                    if (Timber.treeCount > 0) Timber.d("Preview upload completed!")
                    uploadResult = true
                },
                {
                    if (Timber.treeCount > 0) Timber.w("Preview upload failed. ${it.body.message}")
                }
            )
        }
        uploadResult
    }
}
