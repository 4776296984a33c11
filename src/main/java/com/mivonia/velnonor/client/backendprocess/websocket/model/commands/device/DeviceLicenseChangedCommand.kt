package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Command sent when the device license changes.
 *
 * @property licenseType The license type.
 */
data class DeviceLicenseChangedCommand(
    @SerializedName("type")
    val licenseType: String
) : WebSocketCommand
