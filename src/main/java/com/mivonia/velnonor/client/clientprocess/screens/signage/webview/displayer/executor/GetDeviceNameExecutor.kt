/*
 * Returns the device name from the device preferences as given, ignoring the payload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetDeviceNameExecutor(private val preferences: VelnonorPreferences): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        val deviceName = preferences.deviceProperties.deviceName

        // A null or "" name is treated as unset, so MissingProperty is returned instead.
        if (deviceName?.isNotEmpty() == true) {
            return Either.Right(deviceName)
        }

        return Either.Left(Failure.MissingProperty)
    }

}
