/*
 * Command holding a required subscription id and four boolean flags that default to false.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.api

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.google.gson.annotations.SerializedName

/**
 * includeBugReport and includeLogcat travel as the JSON keys bugreport and logcat, so renaming the
 * properties leaves the JSON format unchanged.
 */
data class UploadLogCommand(
    @SerializedName("subscriptionId")
    val subscriptionId: String,
    @SerializedName("bugreport")
    val includeBugReport: Boolean = false,
    @SerializedName("logcat")
    val includeLogcat: Boolean = false,
    @SerializedName("systemLog")
    val systemLog: Boolean = false,
    @SerializedName("systemReport")
    val systemReport: Boolean = false
) : WebSocketCommand
