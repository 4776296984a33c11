/*
 * Offers exactly two read modes, DEFAULT and HEX, and no other value.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

enum class ReadMode {
    DEFAULT,
    HEX
}
