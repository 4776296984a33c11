/*
 * WebSocketCommand with an Int read from the JSON key level; no range is enforced here.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetBrightnessCommand (
    @SerializedName("level")
    val level: Int
) : WebSocketCommand
