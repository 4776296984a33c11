/*
 * Stores the watchdog switch and restarts the device only when the switch changes.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.WatchdogConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class WatchdogConfigurationExecutor(
    private val preferences: VelnonorPreferences,
    private val deviceManager: DeviceManager
) : ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        configuration as WatchdogConfiguration
        // The old value is read before the new one is written, so the comparison sees the previous
        // state. With nothing stored, the old value counts as false, so a first enabled
        // configuration triggers a restart.
        val currentState = preferences.temporaryProperties.getWatchdogEnabled(default = false)
        preferences.temporaryProperties.setWatchdogEnabled(configuration.enabled)
        if (currentState != configuration.enabled) {
            Timber.i("WatchDog state changed! Restarting...")
            deviceManager.restart()
        }
    }
}
