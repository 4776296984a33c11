package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Represents a command indicating that the device has been assigned a name and URL.
 *
 * @property deviceName The name of the device.
 * @property url The URL to be opend.
 */
data class DeviceAssignedCommand(
    @SerializedName("deviceName")
    val deviceName: String,
    @SerializedName("url")
    val url: String
) : WebSocketCommand
