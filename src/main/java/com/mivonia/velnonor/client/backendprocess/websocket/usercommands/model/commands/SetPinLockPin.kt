/*
 * Command carrying one PIN as a string, from the JSON key pin.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

data class SetPinLockPin(
    @SerializedName("pin")
    val pin: String
) : UserCommand
