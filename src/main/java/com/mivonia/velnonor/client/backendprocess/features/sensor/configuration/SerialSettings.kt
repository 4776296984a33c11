/*
 * Serial port settings read from the legacy configuration; a null baudRate means 9600.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

data class SerialSettings(
    val baudRate: Int?
)
