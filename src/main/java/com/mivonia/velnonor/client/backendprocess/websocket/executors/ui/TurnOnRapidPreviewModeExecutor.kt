package com.mivonia.velnonor.client.backendprocess.websocket.executors.ui

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.TurnOnRapidPreviewModeAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.TurnOnRapidPreviewModeCommand

/**
 * Turn on rapid preview mode command executor.
 *
 * @property velnonorServiceCommunicator
 */
class TurnOnRapidPreviewModeExecutor(
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val turnOnRapidPreviewModeCommand = webSocketCommand as TurnOnRapidPreviewModeCommand
        val turnOnRapidPreviewModeAction = TurnOnRapidPreviewModeAction().apply {
            // Both values are copied unchecked, and the command's minimumDelay becomes the
            // action's minWaitTime.
            this.duration = turnOnRapidPreviewModeCommand.duration
            this.minWaitTime = turnOnRapidPreviewModeCommand.minimumDelay
        }
        // The actionName travels beside the JSON message and names the action it encodes.
        val clientActionBundle = ClientActionBundle(
            actionName = turnOnRapidPreviewModeAction.actionName,
            data = Gson().toJson(turnOnRapidPreviewModeAction),
        )
        velnonorServiceCommunicator.sendActionToClient(clientActionBundle)
    }
}
