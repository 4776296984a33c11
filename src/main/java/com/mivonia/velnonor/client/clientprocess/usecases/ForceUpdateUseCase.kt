/*
 * Asks the backend, through the communicator, to force an update, and runs the call on
 * Dispatchers.IO so the calling coroutine's thread is not blocked.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ForceUpdateUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {
    suspend fun execute() {
        withContext(Dispatchers.IO) {
            velnonorClientCommunicator.forceUpdate()
        }
    }
}
