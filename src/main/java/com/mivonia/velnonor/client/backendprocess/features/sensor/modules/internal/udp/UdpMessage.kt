package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.google.gson.annotations.SerializedName as Zf0

internal data class UdpMessage(
    @Zf0("event")
    val event: JsonSensorEvent,
    @Zf0("targetTags")
    val targetTags: List<String>
)
