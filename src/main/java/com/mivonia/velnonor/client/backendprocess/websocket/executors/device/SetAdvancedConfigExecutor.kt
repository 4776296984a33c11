/*
 * Passes the configuration carried by a SetAdvancedConfig command to the set method of the
 * advanced configuration handler, which applies it.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.IAdvancedConfigurationHandler
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetAdvancedConfig

class SetAdvancedConfigExecutor(
    private val advancedConfigurationHandler: IAdvancedConfigurationHandler
) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Any other command type makes this cast throw ClassCastException.
        val config = webSocketCommand as SetAdvancedConfig
        advancedConfigurationHandler.set(config.config)
    }
}
