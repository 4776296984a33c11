/*
 * Registers the device with the signage backend and maps the outcome to a Result.
 * runSignageApiTask collects device info from DeviceManager for the DeviceState set beforehand
 * through the chained deviceState setter, serializes it to JSON with Gson, and sends it with the
 * stored device type as an install request. A success response carries its body back in Success.
 * Any API, network or unknown error, and any exception thrown by the request, leaves the preset
 * FailedWaitNeeded.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.InstallRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.InstallResponse
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.handleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class InstallCall(
    private val networkApiProvider: NetworkApiProvider,
    private val velnonorPreferences: VelnonorPreferences,
    private val deviceManager: DeviceManager,
    private val gson: Gson
) : SignageApiCall<InstallCall.Result> {

    companion object {
        /**
         * Passed as the default to getDeviceType when the request body is built.
         */
        private const val DEFAULT_DEVICE_TYPE = "SCREEN"
    }

    // Optionals
    private var deviceState: DeviceState? = null

    /**
     * runSignageApiTask below returns either Success or FailedWaitNeeded, depending only on
     * whether onSuccess ran.
     */
    sealed class Result {
        class Success(val installResponseBody: InstallResponse) : Result()
        object Failed : Result()
        object FailedWaitNeeded: Result()
    }

    /**
     * Logs only when Timber.treeCount is positive, the same check every log call here uses.
     */
    internal fun logError(throwable: Throwable?) {
        if (Timber.treeCount > 0) {
            Timber.w(throwable, "Device installation error: ")
        }
    }

    /**
     * Returns this instance so it can be chained before runSignageApiTask; the value is kept for
     * later runs of the same instance.
     */
    fun deviceState(deviceState: DeviceState?): InstallCall = apply {
        this.deviceState = deviceState
    }

    override suspend fun runSignageApiTask(): Result = withContext(Dispatchers.IO) {
            if (Timber.treeCount > 0) {
                Timber.i("Installing device…")
            }
            // These steps run outside runCatching, so an exception from getDeviceInfo or toJson
            // reaches the caller instead of becoming a Result.
            val deviceInfo = deviceManager.getDeviceInfo(deviceState ?: DeviceState())
            val deviceInfoJson: String = gson.toJson(deviceInfo)
            val deviceType = velnonorPreferences.deviceProperties.getDeviceType(DEFAULT_DEVICE_TYPE)
            val body = InstallRequestBody(deviceType, deviceInfoJson)
            // Preset outcome that only onSuccess replaces, so every error branch and every caught
            // exception ends in FailedWaitNeeded.
            var result: Result = Result.FailedWaitNeeded

            // Any exception from install or handleResponse is swallowed here, and the kotlin
            // Result from runCatching is ignored.
            runCatching {
                val response = networkApiProvider.velnonorSignageApi.install(body)
                response.handleResponse(
                    onSuccess = {
                        // call was successful, work with the body
                        if (Timber.treeCount > 0) {
                            Timber.i("Device installation success!")
                        }
                        result = Result.Success(it.body)
                    },
                    onApiError = {
                        // the api returned an error, handle it
                        logError(it.body)
                    },
                    onNetworkError = {
                        // a network error happened
                        logError(it.error)
                    },
                    onUnknownError = {
                        // an unexpected error occured
                        logError(it.error)
                    }
                )
            }

            return@withContext result
        }
    }
