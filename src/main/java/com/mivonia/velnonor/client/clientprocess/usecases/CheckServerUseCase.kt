/*
 * Runs the communicator's server check for a possibly null URL on the IO dispatcher and suspends
 * until it finishes.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CheckServerUseCase(private val clientCommunicator: VelnonorClientCommunicator) {
  suspend fun execute(url: String?): Unit = withContext(Dispatchers.IO) {
    clientCommunicator.checkServer(url)
  }
}
