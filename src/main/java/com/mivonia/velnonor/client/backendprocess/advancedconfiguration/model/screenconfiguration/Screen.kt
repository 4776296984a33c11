package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screenconfiguration

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Serialized keys carry a "screen" prefix that the Kotlin names x, y, width and height drop.
 */
data class Screen(
    @FieldName("outputName")
    val outputName: String,
    @FieldName("screenX")
    val x: Int,
    @FieldName("screenY")
    val y: Int,
    @FieldName("screenWidth")
    val width: Int,
    @FieldName("screenHeight")
    val height: Int)
