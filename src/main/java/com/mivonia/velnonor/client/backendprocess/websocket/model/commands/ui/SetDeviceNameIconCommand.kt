package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * The key is the register response's showName.
 */
data class SetDeviceNameIconCommand(
    @SerializedName("showName")
    val isDeviceNameEnabled: Boolean
) : WebSocketCommand
