package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Pin is kept as a String; this class checks neither length nor digits.
 */
data class SetPinLockPin(
    @JsonName("pin")
    val pin: String
) : UserCommand
