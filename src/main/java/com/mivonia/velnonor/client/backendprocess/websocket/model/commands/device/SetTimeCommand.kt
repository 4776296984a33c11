/*
 * WebSocketCommand pairing a nullable Long from the JSON key time with a timezone string.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetTimeCommand(
    @SerializedName("time")
    val time: Long?,
    @SerializedName("timezone")
    val timezone: String
) : WebSocketCommand
