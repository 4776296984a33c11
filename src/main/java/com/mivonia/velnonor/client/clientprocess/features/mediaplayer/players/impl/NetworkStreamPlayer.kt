/*
 * Plays a network stream through an ExoPlayer drawn into a StyledPlayerView, and can move that
 * output between views cached per surface type in playerViewStore. play takes the first URI,
 * starts RTSP or generic playback, then arms the watchdog. The watchdog receives the player's
 * video frame metadata and, when it reports the stream stopped, passes a SOURCE error to the
 * handler set through onNetworkStreamPlayerError. stop and destroy remove that wiring again, and
 * every view switch goes through setPlayerViewForSurface, which keeps playerView and the cache in
 * step.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerError
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerErrorType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalMultiSurfaceSupport
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalNetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getBitmap
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getTransformMatrix
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.playMedia
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.playRtspMedia
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.NetworkPlayerWatchdog

import timber.log.Timber

/**
 * The network stream player internally uses an ExoPlayer.
 *
 * @param properties of the media player.
 * @param player ExoPlayer instance to be used by this player for internal playback.
 * @param playerView PlayerView instance to be used by this player as visual component.
 * @param networkPlayerWatchdog Watchdog to be used by this player to watch for interruptions in throughput.
 */
class NetworkStreamPlayer(
    override var properties: MediaPlayerProperties,
    override val player: ExoPlayer,
    override var playerView: StyledPlayerView,
    private val networkPlayerWatchdog: NetworkPlayerWatchdog
) : InternalNetworkStreamPlayer, InternalMultiSurfaceSupport {
    override var currentMediaItemIndex: Int = 0
    override var uid: String = properties.uid
    override var playerType: PlayerType = properties.playerType
    override var playerState: PlayerState = PlayerState.INITIALIZING
    override var lastUsedTimestamp: Long = System.currentTimeMillis()

    override var playerViewParams: PlayerViewParams = properties.playerViewParams
    /**
     * Filled on first access, so the initial view is stored under whatever surface type
     * playerViewParams holds at that moment.
     */
    override val playerViewStore: MutableMap<SurfaceType, View> by lazy {
        mutableMapOf<SurfaceType, View>(playerViewParams.surfaceType to playerView)
    }

    /**
     * Stays null until onNetworkStreamPlayerError is called; while null, stream-stopped reports
     * from the watchdog are dropped.
     */
    private var onNetworkStreamPlayerError: ((MediaPlayerError) -> Unit)? = null

    override var playbackListSize: Int = 0

    /**
     * Initialize the player.
     */
    init {
        // Applies the starting volume and binds the ExoPlayer to the initial view, so the player
        // renders before any surface switch.
        setPlayerVolume(this.properties)
        playerView.player = player
    }

    override fun changePlayerView(type: SurfaceType) {
        // Only surface types already in the cache can be switched to; an unknown type does
        // nothing.
        playerViewStore[type]?.let { newView ->
            setPlayerViewForSurface(type, newView)
        }
    }

    override fun addPlayerView(type: SurfaceType, view: View) {
        setPlayerViewForSurface(type, view, true)
    }

    override fun hasViewForSurface(type: SurfaceType): Boolean {
        return playerViewStore.containsKey(type)
    }

    override fun setPlayerViewForSurface(type: SurfaceType, view: View, shouldCache: Boolean) {
        if (Timber.treeCount > 0) {
            Timber.d("Network stream player surface is changing from ${playerViewParams.surfaceType} to $type!")
        }
        // A view that is not a StyledPlayerView is rejected before anything changes, so the player
        // keeps rendering into the old view.
        val newPlayerView = if (view !is StyledPlayerView) {
            if (Timber.treeCount > 0) {
                Timber.w("Cannot set view for media player because it is not a PlayerView!")
            }
            return
        } else {
            view
        }

        // Must run while playerView still refers to the old view, because the player is detached
        // from it and attached to the new one.
        StyledPlayerView.switchTargetView(player, playerView, newPlayerView)
        // The view is cached only when asked; otherwise it is used now but cannot be reached later
        // through changePlayerView.
        val voidIfFalse = if (shouldCache) newPlayerView else null
        if (voidIfFalse != null) {
            playerViewStore[type] = voidIfFalse
        }
        playerView = newPlayerView
    }

    fun onNetworkStreamPlayerError(block: (MediaPlayerError) -> Unit) {
        onNetworkStreamPlayerError = block
    }

    override fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean {
        // Only a stopped player can be reused, and only for network stream properties; a playing
        // player always returns false.
        return playerState == PlayerState.STOPPED && otherProperties is NetworkStreamPlayerProperties
    }

    override fun update(properties: MediaPlayerProperties) {
        // Properties of any other player kind are ignored silently.
        if (properties !is NetworkStreamPlayerProperties) return
        if (Timber.treeCount > 0) {
            Timber.d("Switching ${properties.playerType} from $uid to ${properties.uid}")
        }

        super<InternalNetworkStreamPlayer>.update(properties)
        setPlayerVolume(properties)
        configurePlayerViewIfTexture(properties)
    }

    override fun play(uriList: Array<Uri>?) {
        // A null or empty array returns with no state change; any URIs after the first are
        // ignored.
        val source = uriList?.firstOrNull() ?: return
        playerState = PlayerState.PLAYING
        lastUsedTimestamp = System.currentTimeMillis()
        player.setVideoFrameMetadataListener(networkPlayerWatchdog)
        if (source.isRtsp()) {
            player.playRtspMedia(source)
        } else {
            player.playMedia(source)
        }
        startStreamWatchdog()
    }

    override fun stop(removeView: Boolean) {
        // Does nothing unless the player is playing, so repeated calls are harmless.
        if (!isPlaying) return
        // The watchdog is unhooked before the player halts, so it no longer receives frames from
        // it.
        player.clearVideoFrameMetadataListener(networkPlayerWatchdog)
        networkPlayerWatchdog.stop()
        playerState = PlayerState.STOPPED
        stopPlayer()
        if (removeView) removePlayerView()
    }

    override fun pause() = player.pause()

    override fun resume() = player.play()

    val playerViewSurface: View
        get() = playerView

    /**
     * Unlike stop, this runs in any state and also tears down the watchdog for good.
     */
    override fun destroy() {
        playerState = PlayerState.DESTROYED
        stopPlayer(true)
        removePlayerView()
        networkPlayerWatchdog.destroy()
    }

    override val transformationMatrix: Matrix?
        get() = playerView.getTransformMatrix()

    override val bitmap: Bitmap?
        get() = playerView.getBitmap()

    override fun shouldChangeSurfaceType(otherProperties: MediaPlayerProperties): Boolean {
        // For example, a player on one surface type asked to show properties with another returns
        // true.
        return playerViewParams.surfaceType != otherProperties.surfaceType
    }

    private fun startStreamWatchdog() {
        networkPlayerWatchdog.addPlayer(player)
        // Registered again on each play; the lambda reads the handler field when it fires, so a
        // handler set after play is still used.
        networkPlayerWatchdog.onStreamStopped {
            onNetworkStreamPlayerError?.invoke(
                MediaPlayerError(
                    this,
                    MediaPlayerErrorType.SOURCE
                )
            )
        }
        networkPlayerWatchdog.start()
    }

    private fun Uri.isRtsp(): Boolean = scheme == "rtsp"
}
