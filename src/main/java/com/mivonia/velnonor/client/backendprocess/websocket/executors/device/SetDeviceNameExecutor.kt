/*
 * Stores a device name received over the WebSocket in the device properties. Nothing on the device
 * itself is changed.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetDeviceNameCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class SetDeviceNameExecutor(private val velnonorPreferences: VelnonorPreferences) :
    WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as SetDeviceNameCommand
        // The name is assigned exactly as received, with no trimming or validation, and replaces
        // any earlier name.
        velnonorPreferences.deviceProperties.deviceName = command.deviceName
    }
}
