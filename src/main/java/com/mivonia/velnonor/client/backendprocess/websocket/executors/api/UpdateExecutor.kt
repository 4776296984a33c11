/*
 * Handles an update websocket command by calling DeviceManager.update. The command's contents are
 * never read, and no cast is made, so any command type passed here triggers the update.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.api

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

class UpdateExecutor(
    private val deviceManager: DeviceManager
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        deviceManager.update()
    }
}
