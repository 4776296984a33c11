/*
 * Looks up the configured server URL through the device config use case and, when one is set,
 * starts an asynchronous device install with it on the IO dispatcher.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import info.velnonor.functional.UseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class InstallDeviceUseCase(
    private val clientCommunicator: VelnonorClientCommunicator,
    val getDeviceConfigUseCase: GetDeviceConfigUseCase,
) {

    suspend fun install() = withContext(Dispatchers.IO) {
        var url: String? = null
        // coroutineScope waits for work launched in this scope, so url is assigned before it is
        // read.
        coroutineScope {
            getDeviceConfigUseCase.execute(UseCase.None(), this) {
                it.rightOrNull?.let { config -> url = config.url }
            }
        }
        // A null or empty URL, including one left by a failed lookup, skips installation silently.
        if (url?.isNotEmpty() == true) clientCommunicator.installDeviceAsync(url!!)
    }
}
