/*
 * Gson-mapped payload pairing a sensor event with the tags of the devices it targets, under the
 * JSON keys event and targetTags.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.google.gson.annotations.SerializedName

internal data class UdpMessage(
    @SerializedName("event")
    val event: JsonSensorEvent,
    @SerializedName("targetTags")
    val targetTags: List<String>
)
