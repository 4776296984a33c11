/*
 * Gson command carrying an HDMI-CEC status string, read from the JSON field "status".
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.qbic

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands.UserCommand

data class QbicChangeHdmiCecStatus(@SerializedName("status") val hdmiCecStatus: String) : UserCommand
