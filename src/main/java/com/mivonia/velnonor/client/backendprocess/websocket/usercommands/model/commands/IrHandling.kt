/*
 * Command carrying one boolean, read by Gson from the JSON key enable.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

data class IrHandling(
    @SerializedName("enable")
    val enable: Boolean,
) : UserCommand
