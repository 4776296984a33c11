package com.mivonia.velnonor.client.backendprocess.websocket.executors.general

import com.google.gson.JsonSyntaxException
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.general.UserCommandCommand
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.UserCommandFactory
import timber.log.Timber

/**
 * User command executor.
 *
 * @property userCommandFactory
 */
class UserCommandExecutor(private val userCommandFactory: UserCommandFactory) :
    WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException if any other command type is routed here, and that exception
        // is not caught below.
        val userCommandCommand = webSocketCommand as UserCommandCommand

        // Only JSON syntax errors from the factory are logged and swallowed; every other exception
        // reaches the caller.
        try {
            userCommandFactory.execute(commandString = userCommandCommand.command)
        } catch (e: JsonSyntaxException) {
            Timber.w(e, "Invalid user command syntax : ${webSocketCommand}.command")
        }
    }
}
