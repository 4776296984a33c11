/*
 * Holds the Gson-mapped JSON form of a network stream player and turns it into
 * NetworkStreamPlayerProperties. toProperties checks the required fields one by one and returns
 * null at the first missing one. It asks the ResourceProvider for a surface type from the
 * transform, size, surface and layer values. It builds a transform animation only when full
 * transform data is present.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider

import com.google.gson.annotations.SerializedName

data class NetworkStreamPlayerPropertiesJson(
    @SerializedName("uid") override val uid: String?,
    @SerializedName("playerType") override val playerType: PlayerType?,
    @SerializedName("volume") override val volume: Float = 0.0f,
    @SerializedName("surface") override val surface: Int?,
    @SerializedName("width") override val width: Int?,
    @SerializedName("height") override val height: Int?,
    @SerializedName("x") override val x: Int?,
    @SerializedName("y") override val y: Int?,
    @SerializedName("zIdx") override val zIndex: Int?,
    @SerializedName("transformProperties") override val transformPropertiesJson: TransformPropertiesJson?,
    @SerializedName("mirrorHorizontal") override val mirrorHorizontal: Boolean = false,
    @SerializedName("mirrorVertical") override val mirrorVertical: Boolean = false,
    @SerializedName("uri") val streamUri: String?
) : MediaPlayerPropertiesJson {

    override fun toProperties(resourceProvider: ResourceProvider): MediaPlayerProperties? {
        val uid = uid ?: return null
        val playerType = playerType ?: return null
        val volume = volume
        // The JSON key for this field is "zIdx". If it is absent, zIndex stays null and the whole
        // conversion returns null; volume has no such check.
        val zIndex = zIndex ?: return null
        val x = x ?: return null
        val y = y ?: return null
        val width = width ?: return null
        val height = height ?: return null
        // This passes the raw properties, not the checked locals, so surface may still arrive as
        // null here.
        val surfaceType = resourceProvider
            .getSurfaceType(
                transformPropertiesJson, this.width, this.height, surface, this.zIndex
            )
        // Null when the transform is absent or incomplete; the player is still built without an
        // animation.
        val animationProperties = transformPropertiesJson?.toTransformationAnimation()
        val mirrorHorizontal = mirrorHorizontal
        val mirrorVertical = mirrorVertical
        // The URI is checked last, so a missing URI only causes null after the surface lookup has
        // already run.
        val streamUri = streamUri ?: return null
        // zIndex is passed on as the zIndex of the domain properties.
        return NetworkStreamPlayerProperties(
            uid = uid,
            playerType = playerType,
            volume = volume,
            zIndex = zIndex,
            x = x,
            y = y,
            width = width,
            height = height,
            surfaceType = surfaceType,
            transformAnimation = animationProperties,
            mirrorHorizontal = mirrorHorizontal,
            mirrorVertical = mirrorVertical,
            streamUri = streamUri
        )
    }


}
