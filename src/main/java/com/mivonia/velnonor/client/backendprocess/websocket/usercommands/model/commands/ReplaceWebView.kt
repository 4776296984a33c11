/*
 * Command naming a provider (JSON key type) and an update URL (JSON key url); backupWebView is
 * nullable, so an absent key leaves it null.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

class ReplaceWebView(
    @SerializedName("type")
    val webViewProvider: String,
    @SerializedName("url")
    val updateUrl: String,
    @SerializedName("backupWebView")
    val backupWebView: Boolean?,
) : UserCommand
