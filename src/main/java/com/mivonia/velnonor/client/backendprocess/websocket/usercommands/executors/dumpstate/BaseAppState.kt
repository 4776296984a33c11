/*
 * Holds one flat, mutable record of display, device, scheduling, update and memory values, with no
 * behaviour of its own. Callers build it with defaults and then assign fields one at a time. Being
 * a data class, its equality, hash code, text form and copy all cover every constructor property.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors.dumpstate

import info.velnonor.utils.extensions.empty

/**
 * Every property has a default, so it can be built with no arguments: booleans start false,
 * brightness, rotationAngle, volume and applicationStartTime start at -1, memoryLimit at 0.0, and
 * text fields at String.empty. A reader cannot tell a field left at its default from one assigned
 * that same value, for example a brightness of -1.
 */
data class BaseAppState(
        var showDeviceInfo: Boolean = false,
        var showDeviceName: Boolean = false,
        var showIcons: Boolean = false,
        var showConsole: Boolean = false,
        var autoRotateEnabled: Boolean = false,
        var contentUrl: String = String.empty,
        var dataRowId: String = String.empty,
        var dataSourceId: String = String.empty,
        var weatherLocation: String = String.empty,
        var autoUpdateEnabled: Boolean = false,
        var cachingEnabled: Boolean = false,
        var showDebugLogEnabled: Boolean = false,
        var keepWifiOnEnabled: Boolean = false,
        var irHandleByDeviceEnabled: Boolean = false,
        var workingHoursSwitchOnTime: String = String.empty,
        var workingHoursSwitchOffTime: String = String.empty,
        var workingHoursStayOffDays: String = String.empty,
        var brightness: Int = -1,
        var rotationAngle: Int = -1,
        var rotateType: String = String.empty,
        var sensorConfig: String = String.empty,
        var timezone: String = String.empty,
        var volume: Int = -1,
        var trustAllPagesEnabled: Boolean = false,
        var workingHours: String = String.empty,
        var applicationStartTime: Long = -1,
        var activationCode: String = String.empty,
        var backendUrl: String = String.empty,
        var deviceId: String = String.empty,
        var deviceName: String = String.empty,
        var deviceType: String = String.empty,
        var runningMode: String = String.empty,
        var downloadedUpdateVersion: String = String.empty,
        var versionLimit: String = String.empty,
        var webViewVersion: String = String.empty,
        var licenseType: String = String.empty,
    var memoryWatchdogEnabled: Boolean = false,
    var memoryLimit: Double = 0.0
)
