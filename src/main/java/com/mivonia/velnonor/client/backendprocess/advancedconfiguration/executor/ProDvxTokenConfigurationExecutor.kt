/*
 * Stores the token from a token configuration in temporary properties when the configuration is
 * enabled, and stores `null` otherwise.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ProDvxTokenConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class ProDvxTokenConfigurationExecutor(
    private val preferences: VelnonorPreferences,
) : ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        configuration as ProDvxTokenConfiguration

        // `== true` sends both `false` and a `null` `enabled` to the clearing branch, so the token
        // is kept only when the flag is exactly `true`.
        if (configuration.enabled == true) {
            preferences.temporaryProperties.setProDvxToken(configuration.token)
        } else {
            preferences.temporaryProperties.setProDvxToken(null)
        }
    }
}
