/*
 * WebSocketCommand carrying one URL, read from the JSON key webViewUrl into webViewUrl.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class ChangeWebViewCommand (
    @SerializedName("webViewUrl")
    val webViewUrl : String
) : WebSocketCommand
