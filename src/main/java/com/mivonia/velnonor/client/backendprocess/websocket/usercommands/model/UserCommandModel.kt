/*
 * Gson maps the JSON keys user_command and command_data to a command name and an optional payload
 * object.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model

import com.google.gson.annotations.SerializedName
import com.google.gson.JsonObject

data class UserCommandModel(
    @SerializedName("user_command") val command: String,
    @SerializedName("command_data") val data: JsonObject?
)
