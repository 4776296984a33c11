package com.mivonia.velnonor.client.backendprocess.websocket.executors.ui

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.SetDeviceNameIconCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Set device name icon command executor: shows or hides the device name, as the register
 * response's showName does.
 *
 * @property velnonorPreferences
 */
class SetDeviceNameIconExecutor(
    private val velnonorPreferences: VelnonorPreferences,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val command = webSocketCommand as SetDeviceNameIconCommand
        velnonorPreferences.uiSettings.setShowDeviceNameEnabled(command.isDeviceNameEnabled)
    }
}
