/*
 * Forwards a displayer payload to the client communicator so its resources get cached, then
 * answers with an empty success string.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class CacheResourcesExecutor(private val velnonorClientCommunicator: VelnonorClientCommunicator): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        // Only a null payload is rejected; an empty string still reaches the communicator
        // unchanged.
        return if(data != null) {
            velnonorClientCommunicator.cacheDisplayerResources(data)
            Either.Right(String.empty)
        } else {
            Either.Left(Failure.InvalidParameter)
        }
    }

}
