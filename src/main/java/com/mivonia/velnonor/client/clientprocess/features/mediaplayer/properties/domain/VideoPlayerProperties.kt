/*
 * Immutable settings for one video player: the shared MediaPlayerProperties fields for identity,
 * type, volume, position, size, stacking, surface, transform animation and mirroring, plus the URI
 * playlist, looping, paused state and timing values tied to page start and the displayer's system
 * clock. Of the timing values only timeDifferenceInMillis may be null.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.TransformAnimation

/**
 * As a data class, equals, hashCode and copy cover every constructor field, uid included, even
 * though toString leaves uid out.
 */
data class VideoPlayerProperties(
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
    val uriList: List<String>,
    val isLoopEnabled: Boolean,
    val pageStartTimeInMillis: Long,
    val timeDifferenceInMillis: Long?,
    val currentDisplayerSystemTimeInMillis: Long,
    val isPlayerPaused: Boolean,
) : MediaPlayerProperties {

    // Multi-line output for logging; the uid is not included.
    override fun toString(): String {
        // Most fields start on a new line, with x/y and width/height paired, so a logged instance
        // reads about one setting per line.
        return "VideoPlayerProperties(\nplayerType=$playerType, \nvolume=$volume, \nzIndex=$zIndex, " +
            "\nx=$x, y=$y, \nwidth=$width, height=$height, \nsurfaceType=$surfaceType, " +
            "\ntransformAnimation=$transformAnimation, \nmirrorHorizontal=$mirrorHorizontal, " +
            "\nmirrorVertical=$mirrorVertical, \nuriList=$uriList, \nisLoopEnabled=$isLoopEnabled, " +
            "\npageStartTimeInMillis=$pageStartTimeInMillis, \ntimeDifferenceInMillis=$timeDifferenceInMillis, " +
            "\ncurrentDisplayerSystemTimeInMillis=$currentDisplayerSystemTimeInMillis, " +
            "\nisPlayerPaused=$isPlayerPaused)"
    }
}
