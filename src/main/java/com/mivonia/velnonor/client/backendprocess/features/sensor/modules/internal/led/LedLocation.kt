/*
 * Which LEDs a command changes: front, side, or both in turn.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led

enum class LedLocation {
    FRONT,
    SIDE,
    FRONT_SIDE
}
