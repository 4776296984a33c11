package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.ResizeProperties

import com.google.gson.annotations.SerializedName as Zf0

data class ResizePropertiesJson(
    @Zf0("x") var x: Int? = null,
    @Zf0("y") var y: Int? = null,
    @Zf0("width") var width: Int? = null,
    @Zf0("height") var height: Int? = null
) {

    /**
     * Nulls pass straight through. No field is required and none is checked here.
     */
    fun toResizeProperties(): ResizeProperties {
        return ResizeProperties(x, y, width, height)
    }

}
