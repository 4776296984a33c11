/*
 * Returns the backend URL from the device preferences as the server location, ignoring the
 * payload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetServerLocationExecutor(private val velnonorPreferences: VelnonorPreferences): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        val backendUrl = velnonorPreferences.deviceProperties.backendUrl

        // Both a null and an empty URL such as "" count as unset and yield MissingProperty.
        if(backendUrl?.isNotEmpty() == true) {
            return Either.Right(backendUrl)
        }

        return Either.Left(Failure.MissingProperty)
    }

}
