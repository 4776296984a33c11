/*
 * Internal sensor config listing the GPIO pins to read, each with high and low event strings, and
 * the pins to write.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

data class GpioConfig(
    val openForRead: List<OpenForRead>,
    val openForWrite: List<OpenForWrite>
) : InternalSensorConfig
