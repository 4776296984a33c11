/*
 * Models a displayer event read by Gson, with every field nullable because Gson leaves missing
 * keys null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

import com.google.gson.annotations.SerializedName

data class DisplayerSensorEvent(
    @field:SerializedName("target")
    val target: String?,
    @field:SerializedName("type")
    val type: String?,
    @field:SerializedName("data")
    val data: DisplayerSensorEventData?,
    @field:SerializedName("outputFormat")
    val outputFormat: String?,
    @field:SerializedName("byteSeparatorCharacter")
    val separatorCharacter: String?,
    @field:SerializedName("targetSensor")
    val targetSensor: String?
)
