/*
 * Gson-mapped screen control setup implementing Configuration; every field is nullable, so callers
 * must null-check each one before reading commands or the serial or socket details.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.google.gson.annotations.SerializedName

data class ScreenControlConfiguration(
    @SerializedName("enabled")
    val enabled: Boolean?,
    @SerializedName("commands")
    val commands: List<Command>?,
    @SerializedName("serialConnection")
    val serialConnection: SerialConnection?,
    @SerializedName("socketConnection")
    val socketConnection: SocketConnection?
) : Configuration
