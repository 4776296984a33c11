package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Both values are in seconds; minimumDelay is the shortest time between two previews.
 */
data class TurnOnRapidPreviewModeCommand(
    @SerializedName("duration")
    val duration: Long,
    @SerializedName("minimumDelay")
    val minimumDelay: Long
) : WebSocketCommand
