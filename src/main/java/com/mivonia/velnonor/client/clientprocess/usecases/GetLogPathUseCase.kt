/*
 * Returns the log path string from the communicator unchanged, in the caller's coroutine context.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

class GetLogPathUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {
    suspend fun execute(): String {
        return velnonorClientCommunicator.getLogPath()
    }
}
