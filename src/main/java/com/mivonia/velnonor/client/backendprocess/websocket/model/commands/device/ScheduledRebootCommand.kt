/*
 * WebSocketCommand reading the JSON key time into rebootTime, which may be null.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class ScheduledRebootCommand(
    @SerializedName("time")
    val rebootTime: String?
) : WebSocketCommand
