package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.sensor

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.google.gson.JsonElement

/**
 * The key is the register response's sensorConfig. It may come as a JSON string or as the config
 * object itself; config gives the text form the preferences store.
 */
data class SetSensorConfigCommand(
    @SerializedName("sensorConfig")
    val sensorConfig: JsonElement?
) : WebSocketCommand {
    val config: String?
        get() = sensorConfig?.takeUnless { it.isJsonNull }
            ?.let { if (it.isJsonPrimitive) it.asString else it.toString() }
}
