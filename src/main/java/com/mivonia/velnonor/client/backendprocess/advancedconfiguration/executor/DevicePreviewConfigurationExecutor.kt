/*
 * Applies a preview configuration by storing whether preview is enabled and, optionally, a preview
 * delay in device settings.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DevicePreviewConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class DevicePreviewConfigurationExecutor(
    private val preferences: VelnonorPreferences,
) : ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        configuration as DevicePreviewConfiguration

        preferences.deviceSettings.setPreviewEnabled(configuration.enabled)

        // A `null` `previewDelayMs` leaves the previously stored delay in place, while the enabled
        // flag is still updated.
        configuration.previewDelayMs?.let {
            preferences.deviceSettings.setPreviewDelay(it)
        }
    }
}
