package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.google.gson.JsonElement

/**
 * data holds the event ({id, event, value}) still undecoded; the executor parses it.
 */
data class SensorEventCommand(
    @SerializedName("data")
    val data: JsonElement?
) : WebSocketCommand
