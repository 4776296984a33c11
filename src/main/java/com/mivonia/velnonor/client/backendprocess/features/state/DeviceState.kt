package com.mivonia.velnonor.client.backendprocess.features.state

import com.google.gson.JsonArray
import com.google.gson.JsonElement

/**
 * Every field defaults to null, so an instance can hold only the settings known so far. The fields
 * are var and copy() is shallow, so copies share the same JsonElement and JsonArray objects.
 */
data class DeviceState(
    var deviceName: String? = null,
    var dataRowId: String? = null,
    var dataSourceId: String? = null,
    var content: String? = null,
    var licenseType: String? = null,
    var sensorConfig: String? = null,
    var weatherLocation: String? = null,
    var rebootTime: String? = null,
    var brightnessLevel: Int? = null,
    var volumeLevel: Int? = null,
    var displayStatus: String? = null,
    var locked: Boolean? = null,
    var rotation: JsonElement? = null,
    var timeZone: String? = null,
    var workingHours: JsonElement? = null,
    var updateVersionUpperLimit: String? = null,
    var showConsole: Boolean? = null,
    var showName: Boolean? = null,
    var showDeviceInfo: Boolean? = null,
    var showStateIndicator: Boolean? = null,
    var tags : JsonArray? = null,
    var advancedConfiguration: JsonElement? = null,
    var updateRule: JsonElement? = null,
    var statisticsSettings: JsonElement? = null,
)
