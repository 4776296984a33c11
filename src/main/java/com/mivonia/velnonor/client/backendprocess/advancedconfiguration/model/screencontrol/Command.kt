/*
 * Gson-mapped command entry with four non-null strings, keyed action, message, messageType and
 * method in JSON.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.google.gson.annotations.SerializedName

data class Command(
    @SerializedName("action")
    val action: String,
    @SerializedName("message")
    val message: String,
    @SerializedName("messageType")
    val messageType: String,
    @SerializedName("method")
    val method: String
)
