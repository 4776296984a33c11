/*
 * Applies a volume level from a WebSocket command to the device through DeviceManager, then
 * records the same level in the device settings.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetVolumeCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class SetVolumeExecutor(
    private val deviceManager: DeviceManager,
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // This cast throws ClassCastException if any command other than SetVolumeCommand is routed
        // here.
        val command = webSocketCommand as SetVolumeCommand
        deviceManager.setVolume(command.level)
        // This runs only after the device call returns, so the stored settings never receive a
        // level the device threw on.
        velnonorPreferences.deviceSettings.setVolume(command.level)
    }
}
