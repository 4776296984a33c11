/*
 * Reads the screen state from the client communicator and returns its toString text; the payload
 * is ignored and no failure is ever returned.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetScreenStateExecutor(
        private val velnonorClientCommunicator: VelnonorClientCommunicator
): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        return Either.Right(velnonorClientCommunicator.getScreenState().toString())
    }

}
