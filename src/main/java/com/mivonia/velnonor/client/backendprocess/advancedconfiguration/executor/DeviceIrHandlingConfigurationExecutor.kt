/*
 * Applies a configuration by copying its `enabled` flag into the device-settings preference for IR
 * handling by the device. There is no validation, and nothing else is touched.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DeviceIrHandlingConfiguration
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class DeviceIrHandlingConfigurationExecutor(
    private val preferences: VelnonorPreferences,
) : ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        configuration as DeviceIrHandlingConfiguration
        preferences.deviceSettings.setIrHandleByDeviceEnabled(configuration.enabled)
    }
}
