/*
 * Command holding a server address and an install rule key, both defaulting to String.empty.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import info.velnonor.utils.extensions.empty
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor.
 */
data class MoveToServerCommand(
    @SerializedName("serverAddress")
    val serverAddress: String = String.empty,
    @SerializedName("installRuleKey")
    val installRuleKey: String = String.empty,
) : WebSocketCommand
