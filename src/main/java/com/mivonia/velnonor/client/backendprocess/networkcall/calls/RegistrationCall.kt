/*
 * Registers the device with the backend and turns the outcome into a Result that tells the caller
 * whether to reinstall, wait and retry, or stop. deviceState and moveToServer are optional chained
 * setters used before runSignageApiTask. The task gathers device info, serializes it with Gson and
 * sends it with the device id and supported features. handleResponse routes the reply through
 * success, API-error, network-error and unknown-error callbacks. A thrown exception is reported to
 * crashHandler and gives FailedWaitNeeded.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.RegisterRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.RegisterResponse
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.network_core.networking.response.NetworkResponse
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.utils.connectivity.ConnectivityMonitor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class RegistrationCall(
    private val networkApiProvider: NetworkApiProvider,
    private val velnonorPreferences: VelnonorPreferences,
    private val deviceManager: DeviceManager,
    private val connectivityMonitor: ConnectivityMonitor,
    private val gson: Gson,
    private val crashHandler: CrashHandler
) : SignageApiCall<RegistrationCall.Result> {

    /**
     * Only Success carries data, the parsed register response; the other cases just steer the
     * caller's next step.
     */
    sealed class Result {
        class Success(val registerResponseBody: RegisterResponse) : Result()
        object InstallNeeded : Result()
        object FailedWaitNeeded : Result()
        object RateLimiterWaitNeeded : Result()
        object Failed : Result()
    }

    private var deviceState: DeviceState? = null
    /**
     * Changes the mapping of 409 and 429: when true both become Failed instead of a wait result.
     */
    private var isMoveToServer: Boolean = false

    fun deviceState(deviceState: DeviceState?) = apply { this.deviceState = deviceState }
    fun moveToServer(isMoveToServer: Boolean) = apply { this.isMoveToServer = isMoveToServer }

    override suspend fun runSignageApiTask(): Result = withContext(Dispatchers.IO) {

        if (Timber.treeCount > 0) Timber.i("Registering device…")
        // With no state set, a fresh default DeviceState is used.
        val deviceInfo = deviceManager.getDeviceInfo(deviceState ?: DeviceState())
        val deviceInfoJson = gson.toJson(deviceInfo)
        val reg = RegisterRequestBody(
            velnonorPreferences.deviceProperties.deviceId.toString(),
            deviceInfoJson,
            deviceManager.supportedFeatures
        )

        if (Timber.treeCount > 0) Timber.d("Register request: $reg")

        // Default for paths that assign nothing, such as the unknown-error callback, which only
        // logs.
        var registrationResponse: Result = Result.FailedWaitNeeded
        runCatching {
            // Callback order is success, API error, network error, unknown error. A network error
            // gives FailedWaitNeeded while connectivityMonitor reports a connection, and Failed
            // otherwise.
            networkApiProvider.velnonorSignageApi.register(reg).handleResponse(
                {
                    if (Timber.treeCount > 0) Timber.i("Device successfully registered. ${it.body}")
                    registrationResponse = Result.Success(it.body.toRegisterResponse(gson)) },
                { registrationResponse = handleResponseCode(it) },
                {
                    if (Timber.treeCount > 0) Timber.i("Registration network error detected! Waiting for network connection…")
                    registrationResponse = if (connectivityMonitor.isConnected) Result.FailedWaitNeeded else Result.Failed },
                ::logUnknownError
            )
        }.onFailure {
            // This catches anything thrown by the request or by toRegisterResponse parsing, and it
            // overrides any value a callback already set.
            crashHandler.logException(it)
            registrationResponse = Result.FailedWaitNeeded
        }
        registrationResponse
    }

    /**
     * Picks a Result from the HTTP code. For example, 429 with isMoveToServer false gives
     * RateLimiterWaitNeeded, and with it true gives Failed. Codes other than 404, 409 and 429 give
     * FailedWaitNeeded.
     */
    private fun handleResponseCode(response: NetworkResponse.ApiError<Error>): Result {
        return when (response.code) {
            404 -> {
                // The message check only decides whether to log. Every 404 returns InstallNeeded.
                if (response.body.message == DEVICE_NOT_FOUND_MESSAGE) {
                    if (Timber.treeCount > 0) Timber.i("Device not found in database, reinstalling…")
                }
                Result.InstallNeeded
            }
            409 -> if (isMoveToServer) {
                if (Timber.treeCount > 0) Timber.i("Unable to move device!")
                Result.Failed
            } else Result.FailedWaitNeeded
            429 -> if (isMoveToServer) {
                if (Timber.treeCount > 0) Timber.i("Unable to move device!")
                Result.Failed
            } else {
                if (Timber.treeCount > 0) Timber.i("Too many requests obtained, waiting one minute…")
                Result.RateLimiterWaitNeeded
            }
            else -> Result.FailedWaitNeeded
        }
    }

    /**
     * Only logs, attaching the throwable when there is one. The result keeps its FailedWaitNeeded
     * default.
     */
    private fun logUnknownError(response: NetworkResponse.UnknownError) {
        response.error?.let {
            if (Timber.treeCount > 0) Timber.w(it, "Unknown registration error. Retrying after 30 seconds…")
        } ?: run {
            if (Timber.treeCount > 0) Timber.w("Unknown registration error. Retrying after 30 seconds…")
        }
    }

    companion object {
        /**
         * Compared for exact equality with the body message of a 404 reply.
         */
        const val DEVICE_NOT_FOUND_MESSAGE = "Device not found."
    }
}
