package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * command is the user command's own JSON ({user_command, command_data}) as a string; the
 * UserCommandFactory decodes it.
 */
data class UserCommandCommand(
    @SerializedName("command")
    val command: String
) : WebSocketCommand
