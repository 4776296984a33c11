/*
 * Gson-mapped screen setup implementing Configuration, holding an enabled flag, a list of Screen
 * entries, type and mode strings, and a full width and height.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screenconfiguration

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.google.gson.annotations.SerializedName

/**
 * Kotlin callers that leave out mode get the default SPLIT.
 */
data class ScreenConfiguration (
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("screens")
    val screens: List<Screen>,
    @SerializedName("type")
    val type: String,
    @SerializedName("mode")
    val mode: String = "SPLIT",
    @SerializedName("fullWidth")
    val fullWidth: Int,
    @SerializedName("fullHeight")
    val fullHeight: Int) : Configuration
