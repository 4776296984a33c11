package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screenconfiguration

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.google.gson.annotations.SerializedName as FieldName

/**
 * Only mode has a default ("SPLIT"); every other field, including the screens list, must be
 * supplied.
 */
data class ScreenConfiguration (
    @FieldName("enabled")
    val enabled: Boolean,
    @FieldName("screens")
    val screens: List<Screen>,
    @FieldName("type")
    val type: String,
    @FieldName("mode")
    val mode: String = "SPLIT",
    @FieldName("fullWidth")
    val fullWidth: Int,
    @FieldName("fullHeight")
    val fullHeight: Int) : Configuration
