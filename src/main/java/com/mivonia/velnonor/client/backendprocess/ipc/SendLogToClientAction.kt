package com.mivonia.velnonor.client.backendprocess.ipc

import com.mivonia.velnonor.client.backend.VelnonorClientInterface

/**
 * An action for notifying client when backend has fetched logs
 *
 * @property logRecordJson the log record as JSON
 * @constructor Creates a new action
 */
internal class SendLogToClientAction(
    private val logRecordJson: String
) : (VelnonorClientInterface) -> Unit {
    override fun invoke(clientInterface: VelnonorClientInterface) {
        // Hands over the JSON string as received; this action neither parses nor validates it.
        clientInterface.onLogObtaionFromBackend(logRecordJson)
    }
}
