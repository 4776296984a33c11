package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Property streamTargetDelay is read from JSON key "delay"; no range check here.
 */
class SetStreamDelay(
    @JsonName("delay")
    val streamTargetDelay: Long,
) : UserCommand
