/*
 * Stores the keep-Wi-Fi-on setting and, when it is enabled, switches Wi-Fi on if it is off.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import android.content.Context
import android.net.wifi.WifiManager
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.WifiAlwaysOnConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class WifiAlwaysOnConfigurationExecutor(
    context: Context,
    private val preferences: VelnonorPreferences
) : ConfigurationExecutor {
    /**
     * Obtained once from the application context; the passed context is not kept in a field.
     */
    private val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    override suspend fun execute(configuration: Configuration) {
        configuration as WifiAlwaysOnConfiguration
        preferences.deviceSettings.setKeepWifiOnEnabled(configuration.enabled)
        // Acts only when Wi-Fi is off, and a false setting never turns Wi-Fi off. The full-mode
        // lock acquired next is not kept in a field.
        if (!wifiManager.isWifiEnabled && configuration.enabled) {
            wifiManager.isWifiEnabled = true
            wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wbWifiLock").acquire()
        }
    }
}
