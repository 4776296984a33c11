/*
 * Applies a rotation command by storing its angle and rotation type in the device settings
 * preferences; no screen is rotated here directly.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.RotateCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class RotateExecutor(private val velnonorPreferences: VelnonorPreferences) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as RotateCommand

        // Both values are stored as received, with no range check on the angle.
        velnonorPreferences.deviceSettings.apply {
            setRotationAngle(command.angle)
            setRotationType(command.rotationType)
        }
    }
}
