/*
 * WebSocketCommand carrying one device name, read from the JSON key deviceName.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetDeviceNameCommand(
    @SerializedName("deviceName")
    val deviceName: String
) : WebSocketCommand
