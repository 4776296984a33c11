package com.mivonia.velnonor.client.backendprocess.websocket.executors.ui

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.SetDeviceShowStateIndicatorCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Set device show state indicator command executor: shows or hides the state icons, as the
 * register response's showStateIndicator does.
 *
 * @property velnonorPreferences
 */
class SetDeviceShowStateIndicatorExecutor(
    private val velnonorPreferences: VelnonorPreferences,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val command = webSocketCommand as SetDeviceShowStateIndicatorCommand
        velnonorPreferences.uiSettings.setShowIconsEnabled(command.isStateIndicatorEnabled)
    }
}
