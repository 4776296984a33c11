/*
 * Runs the device manager's shutdown inside withContext and returns its result to the suspended
 * caller. It uses Dispatchers.IO unless another dispatcher is passed to the constructor.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShutdownDeviceUseCase(private val deviceManager: DeviceManager, private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO) {
    suspend fun execute() =
            withContext(coroutineDispatcher) {
                deviceManager.shutdown()
            }
}
