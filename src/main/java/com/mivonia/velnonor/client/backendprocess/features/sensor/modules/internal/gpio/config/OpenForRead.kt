/*
 * One input pin entry that pairs a pin number with high and low event strings.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config

data class OpenForRead(
    val highEvent: String,
    val lowEvent: String,
    val pin: Int
)
