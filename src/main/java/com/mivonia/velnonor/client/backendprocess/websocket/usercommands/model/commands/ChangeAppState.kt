package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Both fields are non-null; state is a plain on/off flag.
 */
data class ChangeAppState(
    @JsonName("packageName")
    val packageName: String,
    @JsonName("state")
    val state: Boolean,
) : UserCommand
