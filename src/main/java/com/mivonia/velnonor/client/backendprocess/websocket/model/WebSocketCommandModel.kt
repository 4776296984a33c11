/*
 * Wraps a CommandType and a JSON payload, stored under the JSON keys type and data.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.CommandType
import com.google.gson.annotations.SerializedName
import com.google.gson.JsonElement

/**
 * The payload stays an untyped JsonElement, so its shape is not checked here.
 */
data class WebSocketCommandModel(
    @SerializedName("type")
    val type: CommandType,
    @SerializedName("data")
    val data: JsonElement
)
