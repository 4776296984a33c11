/*
 * Service kinds for configuration entries; typed lookups match against these values.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

enum class Type {
    VELNONOR,
    PRINTER,
    KEYBOARD_EMULATOR,
    HTTP,
    GPIO,
    GENERIC,
    AI_CAM,
    LIFTING,
    PRO_DVX_NFC,
    UDP,
    MQTT,
    UNKNOWN
}
