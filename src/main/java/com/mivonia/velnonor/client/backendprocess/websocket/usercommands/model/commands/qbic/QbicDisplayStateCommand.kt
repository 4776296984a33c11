/*
 * Gson command carrying a display state type string, read from the JSON field "type".
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

data class QbicDisplayStateCommand(@SerializedName("type") val displayStateType: String) : UserCommand
