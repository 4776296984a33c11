package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import android.content.Context
import android.net.wifi.WifiManager
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.WifiAlwaysOn
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class WifiAlwaysOnExecutor(
    context: Context,
    private val velnonorPreferences: VelnonorPreferences
) : UserCommandExecutor {

    /**
     * Uses applicationContext so the manager does not keep the passed-in context alive.
     */
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    override suspend fun execute(userCommand: UserCommand) {
        val command = userCommand as WifiAlwaysOn

        velnonorPreferences.deviceSettings.setKeepWifiOnEnabled(command.enabled)

        // Wi-Fi is only switched on when it is off and the command enables it. Disabling stores
        // the flag but leaves Wi-Fi as it is.
        if (!wifiManager.isWifiEnabled && command.enabled) {
            // Turn wifi on
            wifiManager.isWifiEnabled = true
            // Add wifi lock
            @Suppress("DEPRECATION")
            wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wbWifiLock").acquire()
        }
    }
}
