/*
 * Plays a network stream through a VideoView as an InternalNetworkStreamPlayer. Errors reported by
 * the view are logged and marked as handled. play passes the first URI to the view, pause and
 * resume forward to it, and stop or destroy stop playback and hide the view. playerState moves
 * from INITIALIZING to PLAYING, STOPPED or DESTROYED. isReplaceable always returns false, so an
 * instance is never reused for other properties. bitmap, transformationMatrix and playerView are
 * read from the VideoView on each access.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalNetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getBitmap
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getTransformMatrix
import timber.log.Timber

class LegacyNetworkStreamPlayer(
    override var properties: MediaPlayerProperties,
    private val rtspPlayerView: VideoView
) : InternalNetworkStreamPlayer {
    override var uid: String = properties.uid
    override var lastUsedTimestamp: Long = System.currentTimeMillis()
    override var playerViewParams: PlayerViewParams = properties.playerViewParams
    override var playerType: PlayerType = properties.playerType
    override var playerState: PlayerState = PlayerState.INITIALIZING
    override val bitmap: Bitmap?
        get() = rtspPlayerView.getBitmap()
    override val playerView: View
        get() = rtspPlayerView
    override val transformationMatrix: Matrix?
        get() = rtspPlayerView.getTransformMatrix()

    init {
        // Returning true tells VideoView that the error is handled, so it does not go on to call
        // its completion listener.
        rtspPlayerView.setOnErrorListener { _, what, extra ->
            val logger = Timber.Forest
            // Only build and log the message when a log target is registered
            if (logger.treeCount > 0) {
                logger.e(null as Throwable?, "RTSP Player error - what($what), extra($extra).")
            }
            true
        }
    }

    override fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean = false

    override fun update(properties: MediaPlayerProperties) {
        // Properties that are not network stream properties are ignored. The switch log,
        // super.update and the view configuration run only for NetworkStreamPlayerProperties.
        if (properties !is NetworkStreamPlayerProperties) return

        val logger = Timber.Forest
        if (logger.treeCount > 0) {
            logger.d(null as Throwable?, "Switching ${properties.playerType} player from $uid to ${properties.uid}")
        }

        super.update(properties)

        configurePlayerViewIfTexture(properties)
    }

    override fun destroy() {
        playerState = PlayerState.DESTROYED

        // Only destroy passes finalize. A plain stop stops playback itself before hiding the view.
        removePlayerView(finalize = true)
    }

    /**
     * INVISIBLE hides the view but keeps its space in the layout. finalize defaults to false, so
     * stop does not call stopPlayback a second time.
     */
    private fun removePlayerView(finalize: Boolean = false) {
        rtspPlayerView.clearAnimation()
        rtspPlayerView.visibility = View.INVISIBLE

        if (finalize) rtspPlayerView.stopPlayback()
    }

    /**
     * pause and resume forward to the view without changing playerState or lastUsedTimestamp.
     */
    override fun pause() {
        rtspPlayerView.pause()
    }

    override fun play(uriList: Array<Uri>?) {
        playerState = PlayerState.PLAYING
        lastUsedTimestamp = System.currentTimeMillis()

        // A null or empty list still marks the player PLAYING and refreshes the timestamp, but
        // starts nothing.
        val source = uriList?.firstOrNull() ?: return

        // Only the first URI in the array is played, and any later entries are ignored.
        rtspPlayerView.start()
        rtspPlayerView.setVideoPath(source.toString())
    }

    override fun resume() {
        rtspPlayerView.resume()
    }

    override fun stop(removeView: Boolean) {
        // Returns early unless the player is playing. Playback stops first, then the view is
        // hidden only when removeView is true.
        if (!isPlaying) return

        playerState = PlayerState.STOPPED
        rtspPlayerView.stopPlayback()

        if (removeView) removePlayerView()
    }
}
