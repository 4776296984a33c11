/*
 * Gson-mapped model of one screen: an output name plus a rectangle, where the JSON keys screenX,
 * screenY, screenWidth and screenHeight fill x, y, width and height.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screenconfiguration

import com.google.gson.annotations.SerializedName

data class Screen(
    @SerializedName("outputName")
    val outputName: String,
    @SerializedName("screenX")
    val x: Int,
    @SerializedName("screenY")
    val y: Int,
    @SerializedName("screenWidth")
    val width: Int,
    @SerializedName("screenHeight")
    val height: Int)
