/*
 * Gson command carrying an application update URL, read from the JSON field "url".
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

data class QbicApplicationUpdate(@SerializedName("url") val appUpdateUrl: String) : UserCommand
