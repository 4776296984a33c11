/*
 * Holds the settings for one HDMI stream player as an immutable data class, so equals, hashCode
 * and copy cover all twelve constructor values, uid included. playerViewParams and isTransformed
 * come from the MediaPlayerProperties defaults and are derived from these values on each read.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

data class HdmiStreamPlayerProperties(
    override val uid: String,
    override val playerType: PlayerType,
    override val volume: Float,
    override val zIndex: Int,
    override val x: Int,
    override val y: Int,
    override val width: Int,
    override val height: Int,
    override val surfaceType: SurfaceType,
    override val transformAnimation: TransformAnimation?,
    override val mirrorHorizontal: Boolean,
    override val mirrorVertical: Boolean
) : MediaPlayerProperties {

    // uid is left out of the textual form
    override fun toString(): String {
        // Each field prints on its own line except y and height, which share a line with x and
        // width.
        return "HdmiStreamPlayerProperties(\nplayerType=$playerType, \nvolume=$volume, \nzIndex=$zIndex, " +
                "\nx=$x, y=$y, \nwidth=$width, height=$height, \nsurfaceType=$surfaceType, " +
                "\ntransformAnimation=$transformAnimation, \nmirrorHorizontal=$mirrorHorizontal, " +
                "\nmirrorVertical=$mirrorVertical)"
    }
}
