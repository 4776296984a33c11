/*
 * Command pairing an on/off flag (JSON key enabled) with a Double memory limit read from the JSON
 * key limit.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

class StartMemoryWatchdog(
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("limit")
    val memoryLimit: Double,
) : UserCommand
