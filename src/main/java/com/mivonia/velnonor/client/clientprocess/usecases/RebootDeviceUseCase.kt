/*
 * Restarts the device through DeviceManager inside withContext, on a dispatcher that defaults to
 * Dispatchers.IO, so execute suspends until restart returns or throws.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RebootDeviceUseCase(
    private val deviceManager: DeviceManager,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun execute() {
        withContext(coroutineDispatcher) {
            deviceManager.restart()
        }
    }
}
