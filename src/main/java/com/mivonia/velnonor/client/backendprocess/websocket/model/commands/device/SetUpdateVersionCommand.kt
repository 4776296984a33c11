package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Sent as SET_UPDATE_VERSION_UPPER_LIMIT; the key is the register response's
 * updateVersionUpperLimit (versionLimit is accepted too). An empty string clears the limit.
 */
data class SetUpdateVersionCommand(
    @SerializedName(value = "updateVersionUpperLimit", alternate = ["versionLimit"])
    val versionLimit: String
) : WebSocketCommand
