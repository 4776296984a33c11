/*
 * Updates the device's working hours from a command. An empty set removes them, a non-empty set is
 * handed to DeviceManager, and a missing value changes nothing.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetWorkingHoursCommand

class SetWorkingHoursExecutor(private val deviceManager: DeviceManager) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as SetWorkingHoursCommand
        // Nothing is changed when the working hours or their empty flag are missing
        val isEmpty = command.workingHours?.isEmpty() ?: return
        // An empty value means removal, so DeviceManager never receives an empty schedule from
        // this path.
        if (isEmpty) {
            deviceManager.removeWorkingHours()
        } else
            deviceManager.setWorkingHours(command.workingHours)
    }
}
