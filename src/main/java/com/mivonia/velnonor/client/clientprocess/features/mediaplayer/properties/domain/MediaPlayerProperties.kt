/*
 * Describes the values every media player is set up from: identity, type, volume, stacking order,
 * position, size, surface, optional transform and mirroring. Two members are computed from the
 * others.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

interface MediaPlayerProperties {
    val uid: String
    val playerType: PlayerType
    val volume: Float
    val zIndex: Int

    val x: Int
    val y: Int
    val width: Int
    val height: Int

    val surfaceType: SurfaceType
    val transformAnimation: TransformAnimation?

    val mirrorHorizontal: Boolean
    val mirrorVertical: Boolean

    /**
     * A new PlayerViewParams is built on each read from the layout fields and isTransformed;
     * volume and mirroring are not part of it.
     */
    val playerViewParams: PlayerViewParams
        get() = PlayerViewParams(
            zIndex,
            x,
            y,
            width,
            height,
            surfaceType,
            isTransformed
        )

    /**
     * True whenever any animation is set, so a null transformAnimation gives false.
     */
    val isTransformed: Boolean
        get() = transformAnimation != null
}
