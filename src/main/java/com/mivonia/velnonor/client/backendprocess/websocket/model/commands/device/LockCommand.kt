/*
 * WebSocketCommand holding one boolean, read from the JSON key locked; no other data.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class LockCommand(
    @SerializedName("locked")
    val locked: Boolean
) : WebSocketCommand
