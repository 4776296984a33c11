package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * The key is the register response's showDeviceInfo.
 */
data class SetDeviceShowDeviceInfoCommand(
    @SerializedName("showDeviceInfo")
    val isDeviceInfoEnabled: Boolean
) : WebSocketCommand
