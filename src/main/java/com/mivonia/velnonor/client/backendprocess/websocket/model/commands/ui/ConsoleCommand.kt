package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * One command both shows and hides the console, chosen by enabled.
 */
data class ConsoleCommand(
    @SerializedName("enabled")
    val enabled: Boolean
) : WebSocketCommand
