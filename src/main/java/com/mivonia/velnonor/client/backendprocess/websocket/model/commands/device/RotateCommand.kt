package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * The WEB_VIEW default applies only when built in Kotlin; Gson fills fields without running
 * constructor defaults.
 */
data class RotateCommand (
    // The JSON name in this line must be the same as the json property name which comes from the
    // webserver.
    @SerializedName("angle")
    val angle: Int,
    // The JSON name in this line must be the same as the json property name which comes from the
    // webserver.
    @SerializedName("rotationType")
    val rotationType: String = "WEB_VIEW"
) : WebSocketCommand
