package com.mivonia.velnonor.client.backendprocess.websocket.executors.ui

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.SetDeviceShowDeviceInfoCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Set device show device information command executor.
 *
 * @property velnonorPreferences
 */
class SetDeviceShowDeviceInfoExecutor(
    private val velnonorPreferences: VelnonorPreferences,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val setDeviceShowDeviceInfoCommand = webSocketCommand as SetDeviceShowDeviceInfoCommand
        // The value is overwritten on every command, so this both enables and disables the device
        // information display.
        velnonorPreferences.uiSettings.setShowDeviceInformationEnabled(
            setDeviceShowDeviceInfoCommand.isDeviceInfoEnabled)
    }
}
