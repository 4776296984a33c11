/*
 * Shared helpers for an ExoPlayer-backed player that stores one view per SurfaceType. Volume,
 * play/pause and looping are pushed straight to the player from the properties. stopPlayer resets
 * the playlist position and size, then stops the player and clears its items, and can also release
 * it.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator

import android.view.View

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MultiSurfaceSupport
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties

internal interface InternalMultiSurfaceSupport : MultiSurfaceSupport {

    val playerViewStore: Map<SurfaceType, View>
    var currentMediaItemIndex: Int
    var playbackListSize: Int
    var playerView: StyledPlayerView
    val player: ExoPlayer

    fun setPlayerViewForSurface(
        type: SurfaceType,
        view: View,
        shouldCache: Boolean = false
    )

    fun setPlayerVolume(properties: MediaPlayerProperties) {
        // An out-of-range volume such as 1.5 is ignored, leaving the previous volume in place.
        if (properties.volume in 0f..1f) {
            player.volume = properties.volume
        }
    }

    fun setPlayerPlayback(properties: VideoPlayerProperties) {
        player.playWhenReady = !properties.isPlayerPaused
        // repeat mode 2 repeats the whole list, 0 disables repeating
        player.setRepeatMode(if (properties.isLoopEnabled) 2 else 0)
    }

    /**
     * The view stays attached but becomes invisible; any running animation is cleared first.
     */
    fun removePlayerView() {
        playerView.clearAnimation()
        playerView.visibility = View.INVISIBLE
    }

    fun stopPlayer(finalize: Boolean = false) {
        currentMediaItemIndex = 0
        playbackListSize = 0
        player.apply {
            stop()
            clearMediaItems()
            // A released ExoPlayer cannot be used again, so finalize is for final teardown only.
            if (finalize) {
                release()
            }
        }
    }
}
