/*
 * Gson command carrying a firmware update URL, read from the JSON field "url".
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

data class QbicFirmwareUpdate(@SerializedName("url") val firmwareUpdateUrl: String) : UserCommand
