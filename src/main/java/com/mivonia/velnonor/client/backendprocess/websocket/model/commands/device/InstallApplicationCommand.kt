package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Represents a command indicating that an application can be installed.
 *
 * @property url The URL to the executable apk file.
 */
data class InstallApplicationCommand(
    @SerializedName("url")
    val url: String
) : WebSocketCommand
