package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Kotlin names differ from JSON keys "type" and "url"; backupWebView alone may be null.
 */
class ReplaceWebView(
    @JsonName("type")
    val webViewProvider: String,
    @JsonName("url")
    val updateUrl: String,
    @JsonName("backupWebView")
    val backupWebView: Boolean?,
) : UserCommand
