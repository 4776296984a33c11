/*
 * Command payload for clearing the cache, holding one integer read from the JSON "limit" key.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class ClearCacheCommand(
    @SerializedName("limit") val limit : Int
) : WebSocketCommand
