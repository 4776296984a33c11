/*
 * Contract for applying advanced configuration batches, either freshly supplied or reloaded from
 * stored preferences.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ConfigurationBase

interface IAdvancedConfigurationHandler {
    suspend fun loadFromPreferences()
    suspend fun set(configurationBase: ConfigurationBase)
}
