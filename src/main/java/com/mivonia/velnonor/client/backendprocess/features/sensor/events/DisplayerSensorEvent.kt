package com.mivonia.velnonor.client.backendprocess.features.sensor.events

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Every field is nullable, so each consumer must handle absent values.
 */
data class DisplayerSensorEvent(
    @field:Zf0("target")
    val target: String?,
    @field:Zf0("type")
    val type: String?,
    @field:Zf0("data")
    val data: DisplayerSensorEventData?,
    @field:Zf0("outputFormat")
    val outputFormat: String?,
    @field:Zf0("byteSeparatorCharacter")
    val separatorCharacter: String?,
    @field:Zf0("targetSensor")
    val targetSensor: String?
)
