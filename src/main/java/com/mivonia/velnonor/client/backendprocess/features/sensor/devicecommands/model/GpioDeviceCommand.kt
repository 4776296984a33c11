/*
 * Holds a GPIO command: a pin number and a signal string, both fixed at construction.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model

class GpioDeviceCommand(
    val pin: Int,
    val signal: String
) : DeviceCommand
