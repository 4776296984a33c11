/*
 * Lists the three device command kinds, each tied to a lowercase string value.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands

enum class DeviceCommandType(val value: String) {
    PRINT("print"),
    LED("led"),
    GPIO("gpio"),
}
