/*
 * Resets the device on command: it clears the stored device id, wipes this app's user data through
 * ActivityManager, and then asks the device manager to restart.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import android.app.ActivityManager
import android.content.Context
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class ResetDeviceExecutor(
    private val context: Context,
    private val deviceManager: DeviceManager,
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // The command's contents are never read, so any command that reaches this executor
        // triggers the full reset.
        velnonorPreferences.deviceProperties.deviceId = null

        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.clearApplicationUserData()

        deviceManager.restart()
    }
}
