/*
 * Writes the configuration's enabled flag to the trust-all-pages device setting; the cast throws
 * if another Configuration subtype is passed, and nothing else is done.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.TrustAllPagesConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class TrustAllPagesConfigurationExecutor(
    private val preferences: VelnonorPreferences
) : ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        configuration as TrustAllPagesConfiguration
        preferences.deviceSettings.setTrustAllPagesEnabled(configuration.enabled)
    }
}
