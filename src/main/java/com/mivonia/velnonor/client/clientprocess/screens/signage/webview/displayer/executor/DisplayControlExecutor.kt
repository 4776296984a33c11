/*
 * Turns the screen on or off through the client communicator from a text payload, reporting
 * success with an empty string.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class DisplayControlExecutor(
        private val velnonorClientCommunicator: VelnonorClientCommunicator
): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        if(data != null) {
            try {
                // String.toBoolean gives true only for "true" in any letter case, so "1" or "on"
                // switch the screen off instead of failing.
                velnonorClientCommunicator.setScreenState(data.toBoolean())
                return Either.Right(String.empty)
            } catch (e: Throwable) {
                // An error thrown while setting the state is reported as MissingProperty.
                return Either.Left(Failure.MissingProperty)
            }
        }

        return Either.Left(Failure.InvalidParameter)
    }

}
