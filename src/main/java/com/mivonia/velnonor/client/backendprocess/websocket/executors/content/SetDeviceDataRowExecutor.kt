/*
 * Saves the data row id from a set-device-data-row command into the content preferences, then
 * sends the client a refresh-page action.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.content

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.SetDeviceDataRowCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class SetDeviceDataRowExecutor (
    private val velnonorPreferences: VelnonorPreferences,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator
)  : WebSocketCommandExecutor {

    override suspend fun execute (webSocketCommand : WebSocketCommand) {
        // Throws ClassCastException if this executor receives any other command type.
        val command = webSocketCommand as SetDeviceDataRowCommand
        // The id is written before the refresh is sent, so the preference already holds the new
        // value when the client gets the action.
        velnonorPreferences.contentProperties.dataRowId = command.dataRowId
        val refreshPageAction = RefreshPageAction::class.java.newInstance ()
        velnonorServiceCommunicator.sendActionToClient (ClientActionBundle (refreshPageAction.actionName, Gson ().toJson (refreshPageAction)))
    }
}
