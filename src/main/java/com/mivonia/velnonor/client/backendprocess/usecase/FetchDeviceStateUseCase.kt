/*
 * Builds a DeviceState snapshot from stored preferences, the application lock state read through
 * the context, and live readings from DeviceManager. Each call to execute creates a new
 * DeviceState and fills it field by field, and nothing is kept between calls. Structured settings
 * (working hours, update rule, statistics, tags, rotation, advanced configuration) become Gson
 * JSON trees. Each of those conversions is wrapped in runCatching, so a failure leaves only that
 * one field null.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import android.content.Context
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.Rotation
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.register.StatisticsSettings
import com.mivonia.velnonor.client.common.RotationType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.google.gson.JsonParser
import info.velnonor.utils.extensions.empty
import info.velnonor.utils.extensions.isApplicationLocked

class FetchDeviceStateUseCase(private val context: Context,
                              private val preferences: VelnonorPreferences,
                              private val gson: Gson,
                              private val deviceManager: DeviceManager) {

    /**
     * Plain preference and device reads are not wrapped, so an exception from any of them
     * propagates out of execute and no state is returned.
     */
    suspend fun execute(): DeviceState {
        return DeviceState().also { deviceState ->
            deviceState.apply {
                deviceName = preferences.deviceProperties.deviceName
                dataRowId = preferences.contentProperties.dataRowId
                dataSourceId = preferences.contentProperties.dataSourceId
                content = preferences.contentProperties.contentUrl
                licenseType = preferences.deviceProperties.licenseType
                sensorConfig = preferences.deviceSettings.getSensorsConfig()
                weatherLocation = preferences.contentProperties.weatherLocation
                // Each getter takes an argument: reboot gets null, and the UI flags get false
                // except the icons flag, which gets true.
                rebootTime = preferences.temporaryProperties.getScheduledReboot(null)
                showConsole = preferences.uiSettings.getShowConsoleEnabled(false)
                showName = preferences.uiSettings.getShowDeviceNameEnabled(false)
                showDeviceInfo = preferences.uiSettings.getShowDeviceInfoEnabled(false)
                showStateIndicator = preferences.uiSettings.getShowIconsEnabled(true)
                locked = context.isApplicationLocked()
                // runCatching also covers the getWorkingHours call inside the lambda, so an error
                // there yields null just like a serialization error.
                workingHours = runCatching { gson.toJsonTree(preferences.deviceSettings.getWorkingHours()) }.getOrNull()
                timeZone = deviceManager.getTimeZone()
                volumeLevel = deviceManager.getVolume()
                brightnessLevel = deviceManager.getBrightness()
                updateVersionUpperLimit = preferences.deviceProperties.versionLimit
                updateRule = runCatching { gson.toJsonTree(preferences.deviceProperties.updateRule) }.getOrNull()
                // The boolean from isInteractive becomes a string; for example, true gives "ON".
                displayStatus = if (deviceManager.isInteractive()) "ON" else "OFF"
                // Both flags are read with true passed, and the two values are wrapped in
                // StatisticsSettings before serialization.
                statisticsSettings =
                    runCatching {
                        gson.toJsonTree(
                            StatisticsSettings(
                                preferences.deviceSettings.isMetricsEnabled(true),
                                preferences.deviceSettings.isProofOfDisplayEnabled(true))
                        )
                    }.getOrNull()
                // Tags are stored as JSON text and parsed rather than serialized, so text that is
                // not a JSON array makes asJsonArray throw, and tags becomes null.
                tags = runCatching { JsonParser.parseString(preferences.contentProperties.screenTags).asJsonArray }.getOrNull()
                // The rotation angle is read with 0 passed and the rotation type with the string
                // form of RotationType.DEVICE.
                rotation = runCatching {
                    gson.toJsonTree(
                        Rotation(
                            preferences.deviceSettings.getRotationAngle(0),  preferences.deviceSettings.getRotationType(RotationType.DEVICE.toString())) ).deepCopy() }.getOrNull()
                // Unlike tags, this value is serialized through Gson rather than parsed as JSON
                // text.
                advancedConfiguration =
                    runCatching {
                        gson.toJsonTree(preferences.deviceSettings.getAdvancedConfiguration(String.empty))
                    }.getOrNull()
            }
        }
    }
}
