/*
 * Contract for a suspending handler that acts on one received WebSocket command.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

interface WebSocketCommandExecutor {
    suspend fun execute(webSocketCommand: WebSocketCommand)
}
