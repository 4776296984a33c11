package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UnlockDeviceUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default
) {

    suspend fun execute() {
        // Runs on Dispatchers.Default unless another dispatcher is injected.
        withContext(coroutineDispatcher) {
            velnonorClientCommunicator.setDeviceLockState(false)
        }
    }
}
