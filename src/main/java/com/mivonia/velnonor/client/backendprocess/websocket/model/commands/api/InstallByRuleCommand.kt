/*
 * Command carrying one required string, read from and written to the JSON key installRuleKey.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.google.gson.annotations.SerializedName

data class InstallByRuleCommand(
    @SerializedName("installRuleKey")
    val installRuleKey: String
) : WebSocketCommand
