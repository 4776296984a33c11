/*
 * Command payload carrying tags from the "tags" key as a raw Gson JsonArray, left for consumers to
 * interpret; it may be null.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.google.gson.JsonArray

data class TagsChangedCommand(
    @SerializedName("tags") val tags : JsonArray?
) : WebSocketCommand
