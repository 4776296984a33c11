/*
 * Command payload listing URLs to cache, with an optional schedule read from "cacheAt".
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class CacheCommand(
    @SerializedName("urls") val urls : List<String>,
    @SerializedName("cacheAt") val scheduleTime : String?
) : WebSocketCommand
