/*
 * Sets or clears the temporary stream-delay property from a network stream delay configuration,
 * accepting delays only within a fixed window.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.NetworkStreamDelayConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import timber.log.Timber

class NetworkStreamDelayConfigurationExecutor(
    private val preferences: VelnonorPreferences,
): ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        configuration as NetworkStreamDelayConfiguration

        // Only an explicit `false` clears the delay by storing `null`, and this happens whatever
        // value `delay` holds.
        if (configuration.enabled == false) {
            preferences.temporaryProperties.setStreamDelay(null)

            return
        }

        // Both bounds are inclusive, so 500 and 5000 pass while 499 or 5001 do not. An
        // out-of-range value returns early and keeps the previously stored delay.
        if (configuration.delay < 500 || configuration.delay > 5000) {
            if (Timber.treeCount > 0) {
                Timber.e("Stream delay is not valid! It is lower than 500ms or higher than 5000ms!")
            }

            return
        }

        preferences.temporaryProperties.setStreamDelay(configuration.delay)
    }
}
