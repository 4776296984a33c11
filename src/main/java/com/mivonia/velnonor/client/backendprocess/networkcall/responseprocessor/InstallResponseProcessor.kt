/*
 * Applies an install response by passing its device id and activation code to the crash handler
 * and storing both in the device preferences, then returns an empty Result.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.responseprocessor

import com.mivonia.velnonor.client.backendprocess.rest.data.responses.InstallResponse
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class InstallResponseProcessor constructor(
    private val velnonorPreferences: VelnonorPreferences,
    private val crashHandler: CrashHandler
) : ResponseProcessor<InstallResponse> {

    override suspend fun processResponse(response: InstallResponse): ResponseProcessor.Result {

        if (Timber.treeCount > 0) {
            Timber.d(null as Throwable?, "InstallResponse: deviceId=${response.deviceId}, activationCode=${response.activationCode}")
        }

        crashHandler.setDeviceId(response.deviceId)
        // The activation code is used as the device name for crash reports.
        crashHandler.setDeviceName(response.activationCode)

        with(velnonorPreferences.deviceProperties) {
            activationCode = response.activationCode
            deviceId = response.deviceId
        }

        return Result()
    }

    /**
     * Carries no data; callers only learn that processing finished.
     */
    class Result : ResponseProcessor.Result
}
