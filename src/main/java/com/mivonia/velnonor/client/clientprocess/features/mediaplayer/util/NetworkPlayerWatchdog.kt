/*
 * Watches a live network stream played by ExoPlayer: a once-per-second loop checks that frames
 * keep arriving and steers playback speed so the buffered lead stays near a target delay. Frame
 * callbacks from the player refresh lastFrameTime, addPlayer supplies the player whose buffer is
 * read, and onStreamStopped registers the callback fired when frames stall for over ten seconds or
 * the lead exceeds 45 seconds. Firing that callback also stops the loop, so start must be called
 * again to resume watching.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util

import android.media.MediaFormat

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.ExoPlayer
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.log.Label

import timber.log.Timber

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.google.android.exoplayer2.video.VideoFrameMetadataListener

class NetworkPlayerWatchdog(
    private val velnonorPreferences: VelnonorPreferences
) : VideoFrameMetadataListener, CoroutineScope {

    companion object {
        private const val DEFAULT_STREAM_DELAY = 1500L
    }

    private var watchdogJob: Job? = null
    private var isFirstFrameRendered: Boolean = false
    /**
     * The stall check ignores this value until isFirstFrameRendered is set, so a stream that never
     * shows a frame is not reported.
     */
    private var lastFrameTime: Long = System.currentTimeMillis()

    private var player: ExoPlayer? = null
    private var onStreamStopped: (() -> Unit)? = null

    /**
     * SupervisorJob keeps one failing child from cancelling the scope, and destroy cancels only
     * children, so the scope can still launch later.
     */
    override val coroutineContext: CoroutineContext = with(BackgroundDispatcher) { Dispatchers.Background } + SupervisorJob()

    private var streamTargetDelay: Long = DEFAULT_STREAM_DELAY

    fun start() {
        watchdogJob = launch {
            lastFrameTime = System.currentTimeMillis()
            // A stored value of -1 means no delay is configured, which falls back to 1500 ms.
            streamTargetDelay = velnonorPreferences.temporaryProperties.getStreamDelay()
                .takeIf { it != -1L }
                ?: DEFAULT_STREAM_DELAY

            while (isActive) {
                delay(1_000)
                checkFrameTime()
                checkBuffer()
            }
        }
    }

    fun addPlayer(player: ExoPlayer) {
        this.player = player
    }

    fun destroy() {
        coroutineContext.cancelChildren()
    }

    fun onStreamStopped(block: () -> Unit) {
        onStreamStopped = block
    }

    fun stop() {
        isFirstFrameRendered = false
        watchdogJob?.cancel()
    }

    private fun checkFrameTime() {
        if (isFirstFrameRendered && System.currentTimeMillis() - lastFrameTime > 10_000) {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).w("Network Stream Player did not received frames for 10 seconds!")
            postStreamStoppedEvent()
        }
    }

    private suspend fun checkBuffer() {
        // The player is read and adjusted on the main thread, then the loop resumes on its own
        // dispatcher.
        withContext(Dispatchers.Main.immediate) {
            player?.run {
                // Milliseconds of media buffered ahead of the playhead, despite the name.
                val bufferSpeed = bufferedPosition - currentPosition
                // Branches are tried in order, so larger leads win first; with a target of 1500, a
                // lead of 1550 gives 1.0, 1700 gives 1.25, 1300 gives 0.75, 12000 gives 2.0 and
                // 50000 reports a stopped stream.
                when {
                    bufferSpeed > 45_000L -> {
                        postStreamStoppedEvent()
                    }
                    bufferSpeed > 10_000L -> {
                        setPlaybackSpeedIfChanged(this, 2.0f)
                    }
                    bufferSpeed > streamTargetDelay + 100 -> {
                        setPlaybackSpeedIfChanged(this, 1.25f)
                    }
                    bufferSpeed <= streamTargetDelay + 100 && streamTargetDelay - 100 <= bufferSpeed -> {
                        setPlaybackSpeedIfChanged(this, 1.0f)
                    }
                    bufferSpeed < streamTargetDelay - 100 -> {
                        setPlaybackSpeedIfChanged(this, 0.75f)
                    }
                }
            }
        }
    }

    private fun setPlaybackSpeedIfChanged(player: ExoPlayer, speed: Float) {
        // Returns early when the speed already equals speed, so setPlaybackSpeed runs only on a
        // change.
        if (player.playbackParameters.speed == speed) return
        player.setPlaybackSpeed(speed)
    }

    private fun postStreamStoppedEvent() {
        onStreamStopped?.invoke()
        stop()
    }

    override fun onVideoFrameAboutToBeRendered(
        presentationTimeUs: Long,
        releaseTimeNs: Long,
        format: Format,
        mediaFormat: MediaFormat?
    ) {
        // Updates are posted into the watchdog's own scope rather than written on the calling
        // thread.
        launch {
            if (!isFirstFrameRendered) {
                isFirstFrameRendered = true
            }
            lastFrameTime = System.currentTimeMillis()
        }
    }
}
