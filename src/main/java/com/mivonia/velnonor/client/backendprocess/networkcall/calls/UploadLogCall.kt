/*
 * Uploads one zipped log file for a device and subscription as a multipart request and returns
 * whether the server reported success. Callers chain the three setters, then run
 * runSignageApiTask; each required value is read through a getter that throws
 * MissingArgumentException if its setter was never called.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import info.velnonor.network_core.networking.response.handleResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import timber.log.Timber

class UploadLogCall(
    private val networkApiProvider: NetworkApiProvider,
) : SignageApiCall<Boolean> {

    private var deviceIdValue: String? = null
    private val deviceId: String
        get() = deviceIdValue ?: throw MissingArgumentException("DeviceId is missing!")

    private var subscriptionIdValue: String? = null
    private val subscriptionId: String
        get() = subscriptionIdValue ?: throw MissingArgumentException("SubscriptionId is missing!")

    private var logZipValue: File? = null
    private val logZip: File
        get() = logZipValue ?: throw MissingArgumentException("LohZip is missing!")

    /**
     * Shared by the server, network and unknown error callbacks, so all three failures end in the
     * same warning.
     */
    private fun logError() {
        if (Timber.treeCount > 0) {
            Timber.w("Unable to upload log files!")
        }
    }

    override suspend fun runSignageApiTask(): Boolean {
        return withContext(Dispatchers.IO) {
            if (Timber.treeCount > 0) {
                Timber.d("Uploading application logs\u2026")
            }

            // Starts false and becomes true only inside onSuccess, so every other outcome,
            // including an exception caught by runCatching below, returns false.
            var uploadResult = false

            // logZip and deviceId are read here, outside runCatching, so a
            // MissingArgumentException escapes to the caller instead of becoming a false result.
            val zipContent = logZip.asRequestBody(logZip.extension.toMediaTypeOrNull())
            // The file is sent under the form field "log", with the device id as its file name.
            val multipartLogZip =
                MultipartBody.Part.createFormData("log", deviceId, zipContent)

            runCatching {
                networkApiProvider.velnonorSignageApi.log(deviceId, subscriptionId, multipartLogZip)
                    .handleResponse(
                        onSuccess = {
                            if (Timber.treeCount > 0) {
                                Timber.d("Successfully uploaded log files!")
                            }

                            uploadResult = true
                        },
                        onServerError = { logError() },
                        onNetworkError = { logError() },
                        onUnknownError = { logError() },
                    )
            }

            uploadResult
        }
    }

    /**
     * Each setter stores its value and returns this same instance, so the calls can be chained
     * before runSignageApiTask.
     */
    fun setDeviceId(deviceId: String): UploadLogCall {
        deviceIdValue = deviceId
        return this
    }

    fun setLogZip(logZip: File): UploadLogCall {
        logZipValue = logZip
        return this
    }

    fun setSubscriptionId(subscriptionId: String): UploadLogCall {
        subscriptionIdValue = subscriptionId
        return this
    }
}
