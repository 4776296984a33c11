package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The limit is read from key "limit" and is present even when disabled.
 */
class StartMemoryWatchdog(
    @JsonName("enabled")
    val enabled: Boolean,
    @JsonName("limit")
    val memoryLimit: Double,
) : UserCommand
