/*
 * WebSocketCommand wrapping a ConfigurationBase; without SerializedName, any Gson mapping keys it
 * by the name config.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.ConfigurationBase
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetAdvancedConfig(
    val config: ConfigurationBase
) : WebSocketCommand
