/*
 * Gson-mapped form of an HDMI stream player's settings, converted to the domain
 * HdmiStreamPlayerProperties by toProperties. Fields are nullable or defaulted because the JSON
 * may omit them. toProperties rejects missing required values, passes surface selection to the
 * ResourceProvider and turns the optional transform properties into a TransformAnimation.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider

import com.google.gson.annotations.SerializedName

/**
 * The JSON key for zIndex is "zIdx", and transformPropertiesJson is read from
 * "transformProperties"; all other keys match the property names.
 */
data class HdmiStreamPlayerPropertiesJson(
    @SerializedName("uid")
    override val uid: String?,

    @SerializedName("playerType")
    override val playerType: PlayerType?,

    @SerializedName("volume")
    override val volume: Float = 0f,

    @SerializedName("surface")
    override val surface: Int?,

    @SerializedName("width")
    override val width: Int?,

    @SerializedName("height")
    override val height: Int?,

    @SerializedName("x")
    override val x: Int?,

    @SerializedName("y")
    override val y: Int?,

    @SerializedName("zIdx")
    override val zIndex: Int?,

    @SerializedName("transformProperties")
    override val transformPropertiesJson: TransformPropertiesJson?,

    @SerializedName("mirrorHorizontal")
    override val mirrorHorizontal: Boolean = false,

    @SerializedName("mirrorVertical")
    override val mirrorVertical: Boolean = false
) : MediaPlayerPropertiesJson {

    /**
     * Returns null as soon as uid, playerType, zIndex, x, y, width or height is null. Named
     * arguments run in written order, so JSON without "x" yields null before getSurfaceType runs,
     * and that call always gets non-null width, height and zIndex.
     */
    override fun toProperties(resourceProvider: ResourceProvider): MediaPlayerProperties? {
        return HdmiStreamPlayerProperties(
            uid = uid ?: return null,
            playerType = playerType ?: return null,
            volume = volume,
            zIndex = zIndex ?: return null,
            x = x ?: return null,
            y = y ?: return null,
            width = width ?: return null,
            height = height ?: return null,
            surfaceType = resourceProvider.getSurfaceType(
                transformPropertiesJson,
                width,
                height,
                surface,
                zIndex,
            ),
            transformAnimation = transformPropertiesJson?.toTransformationAnimation(),
            mirrorHorizontal = mirrorHorizontal,
            mirrorVertical = mirrorVertical
        )
    }
}
