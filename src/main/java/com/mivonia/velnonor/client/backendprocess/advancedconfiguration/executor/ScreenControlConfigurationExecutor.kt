/*
 * Stores the whole screen control configuration as JSON in device properties, or clears it when
 * the configuration is switched off.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol.ScreenControlConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

class ScreenControlConfigurationExecutor(
    private val gson: Gson,
    private val preferences: VelnonorPreferences
): ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        configuration as ScreenControlConfiguration

        // A false enabled flag clears the stored setting rather than saving the disabled
        // configuration.
        if (configuration.enabled == false) {
            preferences.deviceProperties.screenControlConfig = null
            Timber.i("Screen control configuration is removed")
            return
        }
        // If Gson serialization throws, the method returns silently and the previously stored
        // value stays.
        val config = runCatching { gson.toJson(configuration) }.getOrNull() ?: return
        preferences.deviceProperties.screenControlConfig = config
        Timber.i("Screen control configuration is set")
    }
}
