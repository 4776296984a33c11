/*
 * One output pin entry, given only by its pin number.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio.config

data class OpenForWrite(
    val pin: Int
)
