package com.mivonia.velnonor.client.backendprocess.websocket.executors.general

import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Start recovery executor.
 *
 * @property velnonorServiceCommunicator
 */
class StartRecoveryExecutor(
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) :
    WebSocketCommandExecutor {
    /**
     * Returns at once with no side effect, so the command is consumed here without reaching any
     * other component.
     */
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // The command is accepted without any action.
    }
}
