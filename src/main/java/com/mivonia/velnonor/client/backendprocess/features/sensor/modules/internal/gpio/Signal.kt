/*
 * Maps the integer level read from a GPIO pin to on or off.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio

enum class Signal(val value: Int) {
    ON(1), OFF(0)
}
