/*
 * Returns the communicator's list of connected ports as it is. There is no dispatcher switch, so
 * the call runs in the caller's coroutine context.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator

class GetConnectedPortsUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator
) {
    suspend fun execute(): List<PortDetails> {
        return velnonorClientCommunicator.getConnectedPorts()
    }
}
