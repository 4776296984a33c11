/*
 * Describes an LED command for a device type and colour, as a data class, so equality and copy
 * cover all three fields.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.LedLocation

/**
 * Only ledLocation is mutable, and it defaults to FRONT_SIDE.
 */
data class LedDeviceCommand(
    val deviceType: String,
    var ledLocation: LedLocation = LedLocation.FRONT_SIDE,
    val ledColor: String
) : DeviceCommand
