package com.mivonia.velnonor.client.backendprocess.websocket.executors.ui

import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.TakeHighResPreviewAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Take high resolution preview command executor: asks the client, which owns the screen, to take
 * and upload the preview (TAKE_HIGH_RES_PREVIEW client action).
 *
 * @property velnonorServiceCommunicator
 */
class TakeHighResPreviewExecutor(
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        velnonorServiceCommunicator.sendActionToClient(ClientActionBundle.createBundle<TakeHighResPreviewAction>())
    }
}
