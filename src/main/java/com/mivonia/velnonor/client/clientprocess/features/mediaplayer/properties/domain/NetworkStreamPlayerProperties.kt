/*
 * Holds the settings for a player of a network stream: the shared MediaPlayerProperties fields for
 * position, size, layer, volume, surface, transform and mirroring, plus the stream URI and a
 * legacy-player flag.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

/**
 * useLegacyPlayer is the only var and defaults to false; as a constructor property it still counts
 * in equals, hashCode and copy, so changing it changes the hash of an instance already kept in a
 * hashed collection.
 */
data class NetworkStreamPlayerProperties(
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
    override val mirrorVertical: Boolean,
    val streamUri: String,
    var useLegacyPlayer: Boolean = false
) : MediaPlayerProperties {

    // uid and useLegacyPlayer are left out of the text form
    override fun toString(): String {
        // Puts each field after a \n, keeping x with y and width with height on shared lines, and
        // wraps streamUri in single quotes.
        return "NetworkStreamPlayerProperties(\nplayerType=$playerType, \nvolume=$volume, \nzIndex=$zIndex, " +
            "\nx=$x, y=$y, \nwidth=$width, height=$height, \nsurfaceType=$surfaceType, " +
            "\ntransformAnimation=$transformAnimation, \nmirrorHorizontal=$mirrorHorizontal, " +
            "\nmirrorVertical=$mirrorVertical, \nstreamUri='$streamUri')"
    }
}
