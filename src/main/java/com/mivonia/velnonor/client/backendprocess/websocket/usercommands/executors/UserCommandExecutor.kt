package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.executors

import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

/**
 * Implementations cast to their own command type, so callers must pass only matching commands.
 */
interface UserCommandExecutor {
    suspend fun execute(userCommand: UserCommand)
}
