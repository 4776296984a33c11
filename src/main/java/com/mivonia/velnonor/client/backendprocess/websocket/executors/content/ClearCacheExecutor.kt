/*
 * Handles a clear-cache command by running the factory's clear-cache use case with the command's
 * limit inside a fresh coroutine scope.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.content

import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.ClearCacheCommand
import info.velnonor.functional.UseCase
import kotlinx.coroutines.coroutineScope

class ClearCacheExecutor(private val backendUseCaseFactory: BackendUseCaseFactory) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Unchecked cast: any other command type throws ClassCastException.
        val clearCacheWebSocketCommand = webSocketCommand as ClearCacheCommand
        // coroutineScope waits for any coroutine the use case launches in this scope, so execute
        // returns only after that work ends, and its failure reaches the caller.
        coroutineScope {
            backendUseCaseFactory.clearCacheUseCase.execute(clearCacheWebSocketCommand.limit, this)
        }
    }

}
