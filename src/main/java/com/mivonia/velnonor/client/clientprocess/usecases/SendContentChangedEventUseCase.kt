/*
 * Forwards a ContentChangedEvent fixed at construction to the client communicator; one instance
 * sends the same event each time execute is called.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendContentChangedEventUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val contentChangedEvent: ContentChangedEvent
) {
    suspend fun execute() {
        // The dispatcher is fixed to Dispatchers.IO here and, unlike the other coroutine-based use
        // cases, cannot be injected through the constructor.
        withContext(Dispatchers.IO) {
            velnonorClientCommunicator.sendContentChangedEvent(
                contentChangedEvent
            )
        }
    }
}
