/*
 * Pin directions; each string is written into a sysfs direction file.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio

enum class Direction(val direction: String) {
    IN("in"), OUT("out")
}
