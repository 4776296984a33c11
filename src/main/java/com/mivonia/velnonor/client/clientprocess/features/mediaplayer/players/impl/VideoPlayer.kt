/*
 * Wraps an ExoPlayer and the StyledPlayerView it renders into, and can show playback on several
 * surfaces and keep it in sync with a timeline. Construction applies the video properties, hooks a
 * timeline listener and attaches the view. After that, play loads a URI list and starts the sync
 * handler, and onTransition counts finished items to detect the end of the list. The suspend
 * queries read the player on the main dispatcher and sum timeline durations on the background
 * dispatcher. Views for each SurfaceType are cached in playerViewStore and swapped with
 * switchTargetView, and stop and destroy tear down the sync handler, the player and the view.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalMediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalMultiSurfaceSupport
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync.InternalSyncableMediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync.SyncHandler
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync.SyncSupport
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getBitmap
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getTransformMatrix
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.playMediaList
import com.mivonia.velnonor.client.common.BackgroundDispatcher.Background
import info.velnonor.log.Label
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Player for video properties; the init block and uriList both cast properties to
 * VideoPlayerProperties, so any other properties type throws a ClassCastException at construction.
 */
class VideoPlayer(
    override var properties: MediaPlayerProperties,
    override val player: ExoPlayer,
    override var playerView: StyledPlayerView
) : InternalMediaPlayer, InternalMultiSurfaceSupport, InternalSyncableMediaPlayer, SyncSupport {

    /**
     * Zero-based position inside the current URI list; play resets it and onTransition advances
     * and wraps it.
     */
    override var currentMediaItemIndex: Int = 0

    /**
     * Set from the URI list size in play; while it is zero, onTransition does nothing and returns
     * false.
     */
    override var playbackListSize: Int = 0

    override var uid = properties.uid

    /**
     * Set at construction and refreshed on every play call.
     */
    override var lastUsedTimestamp = System.currentTimeMillis()

    override var playerViewParams: PlayerViewParams = properties.playerViewParams

    override var playerType: PlayerType = properties.playerType

    /**
     * Moves to PLAYING in play, STOPPED in stop and DESTROYED in destroy, and back to INITIALIZING
     * when isReplaceable returns true.
     */
    override var playerState = PlayerState.INITIALIZING

    /**
     * Built on first access, so the surface type and view seeded here are whatever
     * playerViewParams and playerView hold at that moment.
     */
    override val playerViewStore: MutableMap<SurfaceType, View> by lazy {
        mutableMapOf(playerViewParams.surfaceType to playerView)
    }

    private val syncHandler by lazy {
        SyncHandler(this)
    }

    /**
     * The view is attached only after playback, volume and the listener are set; the last call
     * creates the lazy syncHandler.
     */
    init {
        this.properties.let {
            setPlayerPlayback(it as VideoPlayerProperties)
            setPlayerVolume(it)
            setTimelineChangedListener()
            playerView.setPlayer(player)
            updateVideSyncHandlerIfEnabled(it)
        }
    }

    private fun setTimelineChangedListener() {
        player.addListener(object : Player.Listener {
            override fun onTimelineChanged(
                timeline: Timeline, reason: Int
            ) {
                // Duration is recomputed only while sync is enabled, so a disabled handler ignores
                // timeline changes.
                syncHandler.takeIf { it.isEnabled() }?.updateFullDuration()
                super.onTimelineChanged(timeline, reason)
            }
        })
    }

    /**
     * setEnabled runs first so that refreshParameters sees the new enabled state; if the
     * properties disable sync, the old parameters are left as they were.
     */
    private fun updateVideSyncHandlerIfEnabled(properties: VideoPlayerProperties) {
        syncHandler.apply {
            setEnabled(properties)
        }.takeIf { it.isEnabled() }?.apply {
            refreshParameters(
                syncToTimestamp = properties.pageStartTimeInMillis,
                timeDifference = properties.timeDifferenceInMillis,
                putVideoPlayerSendTime = properties.currentDisplayerSystemTimeInMillis
            )
        }
    }

    /**
     * Unlike changePlayerView, this stores the view under its type, so later switches can reuse
     * it.
     */
    override fun addPlayerView(type: SurfaceType, view: View) = setPlayerViewForSurface(
        type = type, view = view, shouldCache = true
    )

    /**
     * Only types already held in playerViewStore can be switched to; an unknown type is a silent
     * no-op.
     */
    override fun changePlayerView(type: SurfaceType) {
        playerViewStore[type]?.let { view ->
            setPlayerViewForSurface(type = type, view = view)
        }
    }

    /**
     * The state is marked DESTROYED first, and the sync handler is stopped before the player, so
     * it does not act on a player that is shutting down.
     */
    override fun destroy() {
        playerState = PlayerState.DESTROYED
        syncHandler.apply {
            stop()
            destroy()
        }
        stopPlayer(true)
        removePlayerView()
    }

    override val bitmap: Bitmap?
        get() = playerView.getBitmap()

    /**
     * Gives a position across the whole timeline, not within one period. Example: periods of 10000
     * and 20000 ms, current period index 2 and a position of 5000 return 35000.
     */
    override suspend fun getCurrentPosition(): Long = withContext(Dispatchers.Main.immediate) {
        val timeLine: Timeline = player.currentTimeline
        val currentPeriodIndex: Int = player.currentPeriodIndex
        val tmpPeriod = Timeline.Period()
        var currentPosition = player.currentPosition
        // add the lengths of all periods before the current one
        withContext(Dispatchers.Background) {
            for (i in 0 until timeLine.periodCount) {
                if (i >= currentPeriodIndex) {
                    break
                }
                currentPosition += (timeLine.getPeriod(
                    i, tmpPeriod
                ).durationMs)
            }
        }
        currentPosition
    }

    override suspend fun getCurrentSpeed(): Float = withContext(Dispatchers.Main.immediate) {
        player.playbackParameters.speed
    }

    override suspend fun getPlayerState(): Int = withContext(Dispatchers.Main.immediate) {
        player.playbackState
    }

    /**
     * Returns window durations in timeline order; because unknown durations are dropped, the array
     * can be shorter than the loop count.
     */
    override suspend fun getSourceTotalDurationArray(): Array<Long> =
        withContext(Dispatchers.Main.immediate) {
            val timelineArray = ArrayList<Long>()
            val timeLine: Timeline = player.currentTimeline
            val tmpWindow = Timeline.Window()
            withContext(Dispatchers.Background) {
                for (i in 0 until timeLine.periodCount) {
                    // windows with an unknown duration (C.TIME_UNSET) are skipped
                    val duration = timeLine.getWindow(i, tmpWindow).durationMs
                            .takeIf { it != -9223372036854775807L }
                            ?: continue
                    timelineArray.add(duration)
                }
            }
            timelineArray.toTypedArray()
        }

    override val transformationMatrix: Matrix?
        get() = playerView.getTransformMatrix()

    override fun hasViewForSurface(type: SurfaceType): Boolean = playerViewStore.containsKey(type)

    /**
     * A true result also resets the state to INITIALIZING, so a second call on the same player
     * returns false.
     */
    override fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean {
        val isReplaceable =
            playerState == PlayerState.STOPPED && otherProperties is VideoPlayerProperties
        if (isReplaceable) playerState = PlayerState.INITIALIZING
        return isReplaceable
    }

    /**
     * The difference is ignored unless sync is enabled; otherwise the sync target timestamp is
     * recalculated from it.
     */
    override fun onTimeDifferenceChanged(difference: Long) {
        syncHandler.takeIf { it.isEnabled() }?.apply {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.MEDIA_PLAYERS.toString())
                    .d("${uid} player has received time difference: $difference")
            }
            recalculateSyncToTimestampWithDifference(difference)
        }
    }

    /**
     * Reports whether the list has looped. Example: with playbackListSize 3, indexes 0 to 1 and 1
     * to 2 return false, and 2 to 3 wraps to 0 and returns true.
     */
    override fun onTransition(): Boolean {
        if (playbackListSize <= 0) return false
        currentMediaItemIndex++
        val endOfSetReached = currentMediaItemIndex % playbackListSize == 0
        if (endOfSetReached) currentMediaItemIndex = 0
        return endOfSetReached
    }

    override fun pause() = player.pause()

    /**
     * A null uriList keeps the current media and counters, so only the state, the timestamp and
     * sync are refreshed.
     */
    override fun play(uriList: Array<Uri>?) {
        playerState = PlayerState.PLAYING
        lastUsedTimestamp = System.currentTimeMillis()
        uriList?.also {
            playbackListSize = it.size
            currentMediaItemIndex = 0
            player.playMediaList(it)
        }
        syncHandler.takeIf { it.isEnabled() }?.start()
    }

    override fun resume() = player.play()

    /**
     * The target index is compared with the current period index: a match seeks within the current
     * item, and any other value is passed to seekTo as an item index.
     */
    override suspend fun seekToPositionOnPeriod(periodIndex: Int, position: Long) =
        withContext(Dispatchers.Main.immediate) {
            val currentWindowIndex = player.currentPeriodIndex
            val totalWindowCount = player.currentTimeline.windowCount
            if (periodIndex == currentWindowIndex) {
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SYNC.toString()).d("Seeking to $position")
                }
                player.seekTo(position)
            } else {
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SYNC.toString())
                        .d("Seeking to ${position} on window $periodIndex/${totalWindowCount}}")
                }
                player.seekTo(periodIndex, position)
            }
        }

    /**
     * Only the speed is given, so PlaybackParameters uses its default pitch.
     */
    override suspend fun setPlaybackSpeed(value: Float) = withContext(Dispatchers.Main.immediate) {
        player.setPlaybackParameters(
            PlaybackParameters(value)
        )
    }

    /**
     * switchTargetView moves the player's output from the old view to the new one before the
     * reference is replaced. A view that is not a StyledPlayerView is skipped with a warning, and
     * playerViewParams is not updated here.
     */
    override fun setPlayerViewForSurface(type: SurfaceType, view: View, shouldCache: Boolean) {
        if (Timber.treeCount > 0) {
            Timber.d("Video player surface is changing from ${playerViewParams.surfaceType} surfaceType to $type!")
        }
        (view as? StyledPlayerView)?.let {
            StyledPlayerView.switchTargetView(
                player, playerView, it
            )
            if (shouldCache) {
                playerViewStore[type] = it
            }
            playerView = it
        } ?: run {
            if (Timber.treeCount > 0) {
                Timber.w("Cannot set view for media player because it is not a PlayerView!")
            }
        }
    }

    /**
     * True when the incoming properties ask for a different surface type than the current
     * parameters.
     */
    override fun shouldChangeSurfaceType(otherProperties: MediaPlayerProperties)
            : Boolean = playerViewParams.surfaceType != otherProperties.surfaceType

    /**
     * Returns at once unless isPlaying; stopPlayer runs without the flag that destroy passes.
     */
    override fun stop(removeView: Boolean) {
        if (!isPlaying) return
        playerState = PlayerState.STOPPED
        stopPlayer()
        syncHandler.stop()
        if (removeView) {
            removePlayerView()
        }
    }

    /**
     * Properties of any other type are ignored entirely. uriList is replaced before the shared
     * update, and then playback, volume, texture setup and sync are reapplied in that order.
     */
    override fun update(properties: MediaPlayerProperties) {
        if (properties is VideoPlayerProperties) {
            uriList = properties.uriList
            if (Timber.treeCount > 0) {
                Timber.d("Switching ${properties.playerType} from $uid to ${properties.uid}")
            }
            super<InternalMediaPlayer>.update(properties)
            setPlayerPlayback(properties)
            setPlayerVolume(properties)
            configurePlayerViewIfTexture(properties)
            updateVideSyncHandlerIfEnabled(properties)
        }
    }

    /**
     * Seeded from the construction properties and changed only by update with video properties.
     */
    var uriList: List<String> = (properties as VideoPlayerProperties).uriList
        private set

}
