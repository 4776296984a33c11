/*
 * Copies two statistics switches into device settings: the display time statistic sets the
 * proof-of-display flag, and device metrics set the metrics flag.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.StatisticsConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class StatisticsConfigurationExecutor(
    private val preferences: VelnonorPreferences
): ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        // Passing any other Configuration subtype makes this cast throw.
        configuration as StatisticsConfiguration
        with(preferences.deviceSettings) {
            setProofOfDisplayFromAdvancedConfigEnabled(configuration.displayTimeStatEnabled)
            setMetricsFromAdvancedConfigEnabled(configuration.deviceMetricsEnabled)
        }
    }
}
