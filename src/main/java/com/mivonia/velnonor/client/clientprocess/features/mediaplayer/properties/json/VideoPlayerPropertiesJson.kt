/*
 * Turns a Gson-decoded video player description into the domain VideoPlayerProperties used by the
 * media player. Gson fills the fields from the JSON keys named in the SerializedName annotations,
 * and several keys differ from the Kotlin names, such as zIdx, loop and systemNow. toProperties
 * then checks the required fields, asks the ResourceProvider which surface type to use, and builds
 * the transform animation. It returns null rather than a partial object when a required value is
 * missing.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

/**
 * The overridden properties come from MediaPlayerPropertiesJson, and the rest are specific to
 * video. Any JSON keys renamed here must keep matching what the sender writes.
 */
data class VideoPlayerPropertiesJson(
    @SerializedName("uid") override val uid: String?,
    @SerializedName("playerType") override val playerType: PlayerType?,
    @SerializedName("volume") override val volume: Float = 0f,
    @SerializedName("surface") override val surface: Int?,
    @SerializedName("width") override val width: Int?,
    @SerializedName("height") override val height: Int?,
    @SerializedName("x") override val x: Int?,
    @SerializedName("y") override val y: Int?,
    @SerializedName("zIdx") override val zIndex: Int?,
    @SerializedName("transformProperties") override val transformPropertiesJson: TransformPropertiesJson?,
    @SerializedName("mirrorHorizontal") override val mirrorHorizontal: Boolean = false,
    @SerializedName("mirrorVertical") override val mirrorVertical: Boolean = false,
    @SerializedName("uriList") val uriList: List<String>?,
    @SerializedName("loop") val isLoopEnabled: Boolean = false,
    @SerializedName("pageStart") val pageStartTimeInMillis: Long = 0L,
    @SerializedName("timeDifference") val timeDifferenceInMillis: Long?,
    @SerializedName("systemNow") val currentDisplayerSystemTimeInMillis: Long = 0,
    @SerializedName("paused") val isPlayerPaused: Boolean = false,
    @SerializedName("onPutVideoPlayerComplete") val onVideoPlayerCreationFinished: String? = null
) : MediaPlayerPropertiesJson {
    /**
     * Returns null as soon as uid, playerType, zIndex, x, y, width, height or uriList is null.
     * Otherwise every other value is copied straight into VideoPlayerProperties.
     */
    override fun toProperties(resourceProvider: ResourceProvider): MediaPlayerProperties? {
        val uid = uid ?: return null
        val playerType = playerType ?: return null
        val volume = volume
        val zIndex = zIndex ?: return null
        val x = x ?: return null
        val y = y ?: return null
        val width = width ?: return null
        val height = height ?: return null
        // surface may still be null here, because only the provider decides how to treat it,
        // together with the transform, the size and zIndex.
        val surfaceType: SurfaceType = resourceProvider.getSurfaceType(
            transformPropertiesJson,
            width,
            height,
            surface,
            zIndex
        )
        // There is no animation when the JSON has no transformProperties object.
        val transformPropertiesAnimation: TransformAnimation? = transformPropertiesJson?.toTransformationAnimation()
        val mirrorHorizontal = mirrorHorizontal
        val mirrorVertical = mirrorVertical
        // Only null is rejected, so an empty list still yields properties. This check runs after
        // getSurfaceType, so the provider is called even when the result is later discarded.
        val uriList = uriList ?: return null
        val isLoopEnabled = isLoopEnabled
        val pageStartTimeInMillis = pageStartTimeInMillis
        // timeDifferenceInMillis stays nullable and is passed through unchanged.
        val timeDifferenceInMillis = timeDifferenceInMillis
        val currentDisplayerSystemTimeInMillis = currentDisplayerSystemTimeInMillis
        val isPlayerPaused = isPlayerPaused

        return VideoPlayerProperties(
            uid = uid,
            playerType = playerType,
            volume = volume,
            zIndex = zIndex,
            surfaceType = surfaceType,
            x = x,
            y = y,
            width = width,
            height = height,
            transformAnimation = transformPropertiesAnimation,
            mirrorHorizontal = mirrorHorizontal,
            mirrorVertical = mirrorVertical,
            uriList = uriList,
            isLoopEnabled = isLoopEnabled,
            pageStartTimeInMillis = pageStartTimeInMillis,
            timeDifferenceInMillis = timeDifferenceInMillis,
            currentDisplayerSystemTimeInMillis = currentDisplayerSystemTimeInMillis,
            isPlayerPaused = isPlayerPaused,
        )
    }
}
