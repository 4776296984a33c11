/*
 * Groups a rotation strategy, threshold and URL pattern, each bound to a JSON key by Gson.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage

import com.google.gson.annotations.SerializedName

data class RotateRules(
    @SerializedName("strategy")
    val strategy: RotateStrategy,
    @SerializedName("threshold")
    val threshold: RotateThreshold,
    @SerializedName("urlPattern")
    val urlPattern: String
)
