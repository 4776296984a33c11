/*
 * Carries sensors as an untyped Gson JsonArray, which is null when not supplied.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

import com.google.gson.JsonArray

data class SensorConfigDto(
    val sensors: JsonArray? = null,
)
