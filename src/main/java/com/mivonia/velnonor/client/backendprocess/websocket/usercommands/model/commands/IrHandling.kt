package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Single non-null flag read from JSON key "enable", not "enabled".
 */
data class IrHandling(
    @JsonName("enable")
    val enable: Boolean,
) : UserCommand
