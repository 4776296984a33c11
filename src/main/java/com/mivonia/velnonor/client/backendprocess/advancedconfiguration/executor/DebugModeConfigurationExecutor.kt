/*
 * Turns debug mode on or off by persisting the flag in device settings and also setting the
 * process-wide `Logging` switch.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DebugModeConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.log.Logging

class DebugModeConfigurationExecutor(
    private val preferences: VelnonorPreferences,
) : ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        // An unchecked `as` cast throws `ClassCastException` if a different configuration subtype
        // is passed. After the cast, the smart cast gives access to `enabled`.
        configuration as DebugModeConfiguration
        preferences.deviceSettings.setShowDebugEnabled(configuration.enabled)
        // The stored setting and the live logging flag are both written, so the change takes
        // effect without a restart.
        Logging.isDebugEnabled = configuration.enabled
    }
}
