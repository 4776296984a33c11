package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Every field is nullable, so callers must handle a missing enabled flag, command list or either
 * connection.
 */
data class ScreenControlConfiguration(
    @FieldName("enabled")
    val enabled: Boolean?,
    @FieldName("commands")
    val commands: List<Command>?,
    @FieldName("serialConnection")
    val serialConnection: SerialConnection?,
    @FieldName("socketConnection")
    val socketConnection: SocketConnection?
) : Configuration
