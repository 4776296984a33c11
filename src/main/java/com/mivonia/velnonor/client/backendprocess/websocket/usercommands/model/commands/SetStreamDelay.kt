/*
 * Command carrying one Long target delay, read by Gson from the JSON key delay.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

class SetStreamDelay(
    @SerializedName("delay")
    val streamTargetDelay: Long,
) : UserCommand
