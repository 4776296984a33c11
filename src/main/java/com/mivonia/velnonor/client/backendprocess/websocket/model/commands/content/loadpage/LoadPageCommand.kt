/*
 * Command payload asking to load the page at "url", with external and emergency flags and optional
 * resources to cache.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class LoadPageCommand(
    @SerializedName("external") val external : Boolean = false,
    @SerializedName("isEmergency") val isEmergency : Boolean,
    @SerializedName("resourcesToCache") val resourcesToCache : ResourcesToCache? = null,
    @SerializedName("save") val store : Boolean = false,
    @SerializedName("url") val pageUrl: String
) : WebSocketCommand
