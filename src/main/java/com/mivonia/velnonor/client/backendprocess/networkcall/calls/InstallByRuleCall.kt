/*
 * Asks the server to install this device under a name and install key, and returns the device ID
 * from the response, or null. Both setters should be called before runSignageApiTask; the getters
 * throw MissingArgumentException when a value is unset. Those reads happen outside the try, so
 * that exception reaches the caller. Only a successful response sets the result. Any other
 * outcome, or an exception inside the try, leaves it null.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.InstallByRuleRequestBody
import info.velnonor.network_core.networking.response.handleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Tries to install this device as a new signage device on the server
 * An installKey is required
 */
class InstallByRuleCall(
    private val networkApiProvider: NetworkApiProvider
) : SignageApiCall<String?> {
    /**
     * Null until setDeviceName runs.
     */
    private var _deviceName: String? = null
    private val deviceName: String
        get() = _deviceName
            ?: throw MissingArgumentException("DeviceName is missing!")

    private var _installKey: String? = null
    private val installKey: String
        get() = _installKey
            ?: throw MissingArgumentException("InstallKey is missing!")


    override suspend fun runSignageApiTask(): String? = withContext(Dispatchers.IO) {
        if (Timber.treeCount > 0) Timber.i("Installing device by deviceRule…")
        var resDeviceId: String? = null

        // An empty name skips the request, and installKey is then never read. So a missing key
        // does not throw in that case, and null is returned.
        if (deviceName.isNotEmpty()) {
            val body = InstallByRuleRequestBody(deviceName, installKey)
            try {
                networkApiProvider.velnonorSignageApi.installDeviceByRule(body).handleResponse(
                    onSuccess = { response ->
                        if (Timber.treeCount > 0) Timber.i("DeviceId received: ${response.body.deviceId}")
                        resDeviceId = response.body.deviceId
                    }
                )
            } catch (_: Throwable) { /* Catch exceptions from NetworkApiProvider here */
            }
        }

        // Reached with null for an empty name, an unsuccessful response or a swallowed exception.
        if (resDeviceId == null && Timber.treeCount > 0) Timber.w("Unable to install device by rule!")

        return@withContext resDeviceId
    }

    /**
     * Returns this for chaining with setInstallKey.
     */
    fun setDeviceName(deviceName: String): InstallByRuleCall {
        _deviceName = deviceName
        return this
    }

    fun setInstallKey(installKey: String): InstallByRuleCall {
        _installKey = installKey
        return this
    }
}
