/*
 * Command carrying one boolean flag, read by Gson from the JSON key enabled.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

data class TrustAllPages(
    @SerializedName("enabled")
    val enabled: Boolean,
) : UserCommand
