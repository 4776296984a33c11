package com.mivonia.velnonor.client.backendprocess.websocket.executors.general

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general.ExecuteShellCommandsCommand
import info.velnonor.wb_tools.shell.Command
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Execute shell commands executor. Runs the commands one by one, as root, through the
 * ShellCommandExecutor that WebSocketCommandFactory attached to the command; a failing command is
 * logged and the next one still runs.
 */
class ExecuteShellCommandsExecutor : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val command = webSocketCommand as ExecuteShellCommandsCommand
        val shellCommandExecutor = command.shellCommandExecutor ?: run {
            Timber.w("No shell command executor is attached, shell commands are not run!")
            return
        }
        withContext(Dispatchers.IO) {
            command.commands.orEmpty().filter { it.isNotBlank() }.forEach { commandString ->
                // Output is not treated as an error: commands may print their results.
                val succeeded = runCatching {
                    shellCommandExecutor.runCommand(Command(commandString), asRoot = true, checkErrorString = false)
                }.onFailure { Timber.e(it, "Shell command failed: $commandString") }.getOrDefault(false)
                Timber.i("Shell command ${if (succeeded) "succeeded" else "failed"}: $commandString")
            }
        }
    }
}
