/*
 * Passes the display command's displayEnabled flag straight to the device manager. The cast throws
 * ClassCastException if another command type is routed here, and no preference or client action is
 * touched.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.DisplayCommand

class DisplayExecutor(
    private val deviceManager: DeviceManager
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        webSocketCommand as DisplayCommand
        deviceManager.display(webSocketCommand.displayEnabled)
    }
}
