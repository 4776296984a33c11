/*
 * Serializes the update rule from a command to JSON with the injected Gson, then stores that
 * string in the device properties.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.SetUpdateRuleCommand
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class SetUpdateRuleExecutor(
    private val gson: Gson,
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        val command = webSocketCommand as SetUpdateRuleCommand
        var encodedRule: String?
        try {
            encodedRule = gson.toJson(command.rule)
        } catch (t: Throwable) {
            // If Gson cannot serialize the rule, null is stored instead. That clears any earlier
            // rule rather than keeping it.
            encodedRule = null
        }
        velnonorPreferences.deviceProperties.updateRule = encodedRule
    }
}
