/*
 * Sends a JSON string supplied at construction to the client communicator as a displayer sensor
 * event, on an injectable dispatcher that defaults to Dispatchers.IO.
 */
package com.mivonia.velnonor.client.clientprocess.usecases

import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendDisplayerSensorEventUseCase(
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val jsonString: String,
    private val coroutineDispatcher: CoroutineDispatcher = Dispatchers.IO
) {
    suspend fun execute() {
        withContext(coroutineDispatcher) {
            // An empty string ends the block early, so nothing is sent; a non-empty string such as
            // a single space still goes through unchecked.
            if (jsonString.isEmpty()) {
                return@withContext
            }
            velnonorClientCommunicator.sendDisplayerSensorEvent(jsonString)
        }
    }
}
