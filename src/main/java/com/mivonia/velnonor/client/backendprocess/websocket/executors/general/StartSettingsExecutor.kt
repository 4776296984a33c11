package com.mivonia.velnonor.client.backendprocess.websocket.executors.general

import android.content.Context
import com.mivonia.utils.tools.Tools
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * Start settings command executor.
 *
 * @property context
 */
class StartSettingsExecutor(
    private val context: Context,
) :
    WebSocketCommandExecutor {
    /**
     * The command's contents are never read; any command routed here opens settings through the
     * stored context.
     */
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        Tools.startSettings(context)
    }
}
