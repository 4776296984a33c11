/*
 * Gson command carrying a security password string, read from the JSON field "password".
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

data class QbicChangeSecurityPassword(@SerializedName("password") val securityPassword: String) : UserCommand
