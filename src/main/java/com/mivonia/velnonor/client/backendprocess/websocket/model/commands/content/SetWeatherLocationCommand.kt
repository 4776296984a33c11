/*
 * Command payload carrying one weather location string from the "weatherLocation" key, declared
 * non-null and kept unparsed.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

data class SetWeatherLocationCommand(
    @SerializedName("weatherLocation") val weatherLocation : String
) : WebSocketCommand
