/*
 * Restarts the device through the device manager for any command it receives; the command's
 * contents are never read.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class RestartDeviceExecutor(
    private val deviceManager: DeviceManager
) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        deviceManager.restart()
    }
}
