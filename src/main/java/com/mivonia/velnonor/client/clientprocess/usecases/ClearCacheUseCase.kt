/*
 * Asks the client communicator to clear the application cache and moves the call onto the IO
 * dispatcher. It returns nothing and suspends until the call completes.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearCacheUseCase(private val velnonorClientCommunicator: VelnonorClientCommunicator) {
    suspend fun execute(): Unit = withContext(Dispatchers.IO) {
        velnonorClientCommunicator.clearApplicationCache()
    }
}
