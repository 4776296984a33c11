package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import info.velnonor.wb_tools.shell.ShellCommandExecutor

/**
 * commands run one after another in the device shell. shellCommandExecutor is not part of the
 * payload (transient, so Gson leaves it null): WebSocketCommandFactory attaches the device's
 * executor before the command is run.
 */
data class ExecuteShellCommandsCommand(
    @SerializedName(value = "commands", alternate = ["shellCommands"])
    val commands: List<String>?
) : WebSocketCommand {
    @Transient
    var shellCommandExecutor: ShellCommandExecutor? = null
}
