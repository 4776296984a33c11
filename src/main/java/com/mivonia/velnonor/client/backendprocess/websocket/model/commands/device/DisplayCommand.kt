package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * A data class representing a WebSocket command.
 *
 * @property displayEnabled This property indicates whether the display should be enabled (`true`)
 * or disabled (`false`) when processing the command.
 *
 * The purpose of this class is to encapsulate the data needed to control the display
 * state via a WebSocket command.
 */
data class DisplayCommand(
    // The JSON name in this line must be the same as the json property name which comes from the
    // webserver.
    @SerializedName("enabled")
    val displayEnabled: Boolean
) : WebSocketCommand
