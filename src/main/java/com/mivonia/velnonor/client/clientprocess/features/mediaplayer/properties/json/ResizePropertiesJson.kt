/*
 * Carries an optional rectangle read from JSON, with each field defaulting to null, and copies all
 * four values unchanged into ResizeProperties, so missing keys stay null.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.ResizeProperties

import com.google.gson.annotations.SerializedName

data class ResizePropertiesJson(
    @SerializedName("x") var x: Int? = null,
    @SerializedName("y") var y: Int? = null,
    @SerializedName("width") var width: Int? = null,
    @SerializedName("height") var height: Int? = null
) {

    fun toResizeProperties(): ResizeProperties {
        return ResizeProperties(x, y, width, height)
    }

}
