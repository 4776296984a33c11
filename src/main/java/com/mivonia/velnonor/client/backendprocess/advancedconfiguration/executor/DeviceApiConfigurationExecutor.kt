/*
 * Forces or clears the device API that `DeviceManager` uses, storing the choice in device
 * properties. It restarts the manager only when the effective API actually changes.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.DeviceApiConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.device.DeviceType

import timber.log.Timber

class DeviceApiConfigurationExecutor(
    private val preferences: VelnonorPreferences,
    private val deviceManager: DeviceManager
) : ConfigurationExecutor {
    override suspend fun execute(configuration: Configuration) {
        configuration as DeviceApiConfiguration

        // Only an explicit `false` clears the override, and every other value goes on to the
        // API-selection path.
        if (configuration.enabled == false) {
            // The old value is read before it is cleared, with an empty default. A restart then
            // happens only if an API was forced before, so clearing an empty override restarts
            // nothing.
            val previousForcedApi = preferences.deviceProperties.getForceDeviceApi(String.empty)
            preferences.deviceProperties.forceDeviceApi = null

            // Each `Timber.treeCount` check skips logging when no tree is planted.
            if (Timber.treeCount > 0) Timber.i("Device api configuration is removed")

            if (previousForcedApi.isNotEmpty()) deviceManager.restart()

            return
        }

        // `valueOf` requires the exact constant name. For example, an unknown or wrongly cased
        // name throws, the exception is caught, and the result becomes `null`.
        val deviceType = try { DeviceType.valueOf(configuration.api) } catch (throwable: Throwable) { null }

        // If the name is invalid, the method returns and the stored override stays as it was.
        if (deviceType == null) {
            if (Timber.treeCount > 0) Timber.e("Invalid device API")

            return
        }

        // The override is stored even when it already matches. The comparison below keeps a
        // matching API from triggering a restart.
        preferences.deviceProperties.forceDeviceApi = deviceType.toString()

        if (deviceManager.deviceType != deviceType) {
            if (Timber.treeCount > 0) Timber.i("Device API set to $deviceType from ${deviceManager.deviceType}")

            deviceManager.restart()
        }
    }
}
