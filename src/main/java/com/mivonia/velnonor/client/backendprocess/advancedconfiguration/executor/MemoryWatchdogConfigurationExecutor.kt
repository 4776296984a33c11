/*
 * Validates the memory-limit fraction from a memory watchdog configuration. Only when the fraction
 * is valid does it store the limit and the watchdog's enabled state in device properties.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.MemoryWatchdogConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import timber.log.Timber

class MemoryWatchdogConfigurationExecutor(
    private val preferences: VelnonorPreferences,
) : ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        configuration as MemoryWatchdogConfiguration

        // Accepted range is greater than 0.4 up to and including 1. For example, 0.4 is rejected,
        // while 0.41 and 1.0 are accepted. A rejected fraction also skips the enabled flag, so the
        // watchdog state cannot change in that call.
        if (configuration.maxMemoryLimitFraction <= 0.4 || configuration.maxMemoryLimitFraction > 1) {
            if (Timber.treeCount > 0) {
                Timber.w("Memory limit value is invalid! (Value has to be between 0.4 and 1.0)")
            }

            return
        }

        preferences.deviceProperties.setMemoryLimit(configuration.maxMemoryLimitFraction)
        preferences.deviceProperties.setMemoryWatchdogEnabled(configuration.enabled)
    }
}
