/*
 * Answers an uninstall command by resetting the application instead. It logs that uninstall is
 * unsupported, clears the stored device id, wipes the app's user data through ActivityManager and
 * asks DeviceManager to restart. The command's contents are never read.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import android.app.ActivityManager
import android.content.Context

import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class UninstallExecutor(
    private val context: Context,
    private val deviceManager: DeviceManager,
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        Timber.i("Uninstall is not supported! Resetting application\u2026")
        // The id is cleared before the wipe, so it is gone even if clearing the data does not go
        // through.
        velnonorPreferences.deviceProperties.deviceId = null
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // clearApplicationUserData erases the app's own private data, the same as clearing it from
        // the system settings would.
        am.clearApplicationUserData()
        deviceManager.restart()
    }
}
