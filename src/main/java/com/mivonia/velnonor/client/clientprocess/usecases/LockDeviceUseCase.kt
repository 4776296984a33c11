/*
 * Locks the device by asking the client communicator to set its lock state to true, on a
 * dispatcher that the caller may pass in and that defaults to Dispatchers.Default.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LockDeviceUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) {
    suspend fun execute() {
        withContext(coroutineDispatcher) {
            velnonorClientCommunicator.setDeviceLockState(true)
        }
    }
}
