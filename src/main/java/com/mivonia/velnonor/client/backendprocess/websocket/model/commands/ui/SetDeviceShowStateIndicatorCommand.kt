package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * The key is the register response's showStateIndicator (the state icons).
 */
data class SetDeviceShowStateIndicatorCommand(
    @SerializedName("showStateIndicator")
    val isStateIndicatorEnabled: Boolean
) : WebSocketCommand
