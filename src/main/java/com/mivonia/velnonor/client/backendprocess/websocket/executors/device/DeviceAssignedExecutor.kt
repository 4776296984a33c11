/*
 * Processes a device-assigned command. It records the device name, clears the activation code and,
 * when the command carries a URL that the URL tool accepts, stores it as the content URL and asks
 * the client to load it. setContentUrl does that last step and first checks the web view's current
 * URL, so an assignment that repeats the page already shown sends no load action.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LoadPageAction
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.DeviceAssignedCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.wb_tools.ToolBox

class DeviceAssignedExecutor(
    private val velnonorPreferences: VelnonorPreferences,
    private val toolBox: ToolBox,
    private val velnonorServiceCommunicator: VelnonorServiceCommunicator
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        webSocketCommand as DeviceAssignedCommand

        velnonorPreferences.deviceProperties.deviceName = webSocketCommand.deviceName
        velnonorPreferences.deviceProperties.activationCode = null

        // If createContentUrlOrNull returns null, the stored content URL and the page on screen
        // stay as they were.
        toolBox.urlTool.createContentUrlOrNull(webSocketCommand.url)?.let { setContentUrl(it) }
    }

    private suspend fun setContentUrl(url: String) {
        velnonorPreferences.contentProperties.contentUrl = url
        // The preference is updated on every call, but the client gets a LoadPageAction only when
        // the URL it shows differs from the new one.
        if (velnonorServiceCommunicator.getCurrentWebViewUrl() != url) {
            val action: IClientAction = LoadPageAction().apply {
                this.url = url
            }
            velnonorServiceCommunicator.sendActionToClient(
                ClientActionBundle(action.actionName, Gson().toJson(action))
            )
        }
    }
}
