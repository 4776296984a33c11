/*
 * Applies a weather location change pushed over the websocket. The new location is written to the
 * content preferences, then a RefreshPageAction is serialized with Gson and sent to the client
 * together with its action name.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.content

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.SetWeatherLocationCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class SetWeatherLocationExecutor(
    private val velnonorPreferences: VelnonorPreferences,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        webSocketCommand as SetWeatherLocationCommand
        velnonorPreferences.contentProperties.weatherLocation = webSocketCommand.weatherLocation
        // The refresh is built only after the preference write, so the stored location is already
        // in place when the action goes out. A new action and a new Gson instance are created on
        // each call.
        val action: IClientAction = RefreshPageAction()
        velnonorServiceCommunicator.sendActionToClient(ClientActionBundle(action.actionName, Gson().toJson(action)))
    }
}
