package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Same form as SetBrightnessCommand: level is a plain Int with no range enforced here.
 */
data class SetVolumeCommand(
    @SerializedName("level")
    val level: Int
) : WebSocketCommand
