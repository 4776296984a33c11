/*
 * Command Gson fills from the JSON keys packageName and state, pairing a package name with a
 * boolean.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

data class ChangeAppState(
    @SerializedName("packageName")
    val packageName: String,
    @SerializedName("state")
    val state: Boolean,
) : UserCommand
