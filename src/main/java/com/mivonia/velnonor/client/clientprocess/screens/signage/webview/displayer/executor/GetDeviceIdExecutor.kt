/*
 * Returns the device id stored in the device preferences, ignoring the payload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetDeviceIdExecutor(private val preferences: VelnonorPreferences): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        val deviceId = preferences.deviceProperties.deviceId

        // Null and empty ids both fail the == true check and end in MissingProperty.
        if (deviceId?.isNotEmpty() == true) {
            return Either.Right(deviceId)
        }

        return Either.Left(Failure.MissingProperty)
    }

}
