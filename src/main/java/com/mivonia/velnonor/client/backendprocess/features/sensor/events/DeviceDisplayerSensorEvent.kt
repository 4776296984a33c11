/*
 * Pairs an optional command string with an optional Gson JsonObject payload.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

import com.google.gson.JsonObject

data class DeviceDisplayerSensorEvent(
    val command: String?,
    val commandJson: JsonObject?
)
