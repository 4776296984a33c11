package com.mivonia.velnonor.client.backendprocess.websocket.executors.ui

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.ui.ConsoleCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

/**
 * Console command executor.
 *
 * @property velnonorPreferences
 */
class ConsoleExecutor(
    private val velnonorPreferences: VelnonorPreferences,
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Throws ClassCastException for any other command type.
        val consoleCommand = webSocketCommand as ConsoleCommand
        // The flag is stored as sent, so the same command turns the console both on and off.
        velnonorPreferences.uiSettings.setShowConsoleEnabled(consoleCommand.enabled)
    }
}
