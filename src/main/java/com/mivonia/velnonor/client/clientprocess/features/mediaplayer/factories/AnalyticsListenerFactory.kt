/*
 * Builds ExoPlayer AnalyticsListener objects that turn playback callbacks into
 * MediaPlayerPlaybackEvent values, passed to the caller's onPlayerEvent callback. The default
 * listener logs dropped frames and sorts playback errors into error types, but only when the
 * player is a NetworkStreamPlayer. The playback-aware listener sends every callback it does not
 * override to a default listener built with the same arguments. On top of that it reports video
 * ends, codec errors and automatic transitions.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ParserException
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerErrorType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerPlaybackEvent
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.NetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import info.velnonor.log.Label
import com.google.android.exoplayer2.analytics.AnalyticsListener
import timber.log.Timber

class AnalyticsListenerFactory {

    fun createDefaultAnalyticsListener(
        playerName: String,
        mediaPlayer: MediaPlayer,
        onPlayerEvent: (MediaPlayerPlaybackEvent) -> Unit
    ) = object : AnalyticsListener {


        override fun onDroppedVideoFrames(
            eventTime: AnalyticsListener.EventTime,
            droppedFrames: Int,
            elapsedMs: Long
        ) {
            // This is logged only and sends no event.
            Timber.d("$droppedFrames Frames dropped, elapsed time in milliseconds: $elapsedMs")
        }

        override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: PlaybackException) {
            // Errors from any other player type are dropped here, so those players get no OnError
            // event from this callback.
            if (mediaPlayer !is NetworkStreamPlayer)
                return
            (error as? ExoPlaybackException)?.apply {
                var errorMsg = "$playerName playing capabilities exceeded! "
                var errorType = MediaPlayerErrorType.UNKNOWN

                // Walks the cause chain until a ParserException is found or the chain ends
                fun Throwable.containsParserException(): Boolean {
                    if (this is ParserException) {
                        return true
                    }
                    var ex: Throwable? = this
                    while (ex != null) {
                        if (ex.cause is ParserException) {
                            return true
                        }
                        // A cause that points back at itself ends the walk, so the loop cannot
                        // repeat forever.
                        if (ex.cause == ex) {
                            break
                        }
                        ex = ex.cause
                    }
                    return false
                }

                // A parser failure found anywhere in the cause chain wins over the exception type:
                // it reports PARSER and returns before the type is checked.
                if (sourceException.containsParserException()) {
                    Timber.tag(Label.MEDIA_PLAYERS.toString()).e("ExoPlayer cannot play source! Using legacy player.")
                    onPlayerEvent(MediaPlayerPlaybackEvent.OnError(mediaPlayer, MediaPlayerErrorType.PARSER))
                    return
                }

                // Any type not listed keeps UNKNOWN and the bare message.
                when (type) {
                    ExoPlaybackException.TYPE_SOURCE -> {
                        errorMsg += "(Not valid media source)"
                        errorType = MediaPlayerErrorType.SOURCE
                    }
                    ExoPlaybackException.TYPE_REMOTE, ExoPlaybackException.TYPE_UNEXPECTED -> {
                        errorMsg += "(Unknown error occurred)"
                        errorType = MediaPlayerErrorType.UNKNOWN
                    }
                    ExoPlaybackException.TYPE_RENDERER -> {
                        errorMsg += "(Codec error ${rendererException.stackTrace.joinToString(" ")})"
                        errorType = MediaPlayerErrorType.CODEC
                    }
                }
                Timber.tag(Label.MEDIA_PLAYERS.toString())
                    .e(errorMsg)
                onPlayerEvent(MediaPlayerPlaybackEvent.OnError(mediaPlayer, errorType))
            }
        }
    }

    fun createPlaybackAwareAnalyticsListener(
        playerName: String,
        mediaPlayer: MediaPlayer,
        onPlayerEvent: (MediaPlayerPlaybackEvent) -> Unit
    ) = object : AnalyticsListener by createDefaultAnalyticsListener(playerName, mediaPlayer, onPlayerEvent) {

        private fun postOnVideoEndedEvent() {
            onPlayerEvent(MediaPlayerPlaybackEvent.OnVideoEnded(mediaPlayer))
        }

        override fun onPlaybackStateChanged(eventTime: AnalyticsListener.EventTime, state: Int) {
            // A stream player going idle is treated as a source failure, while for other players
            // idle and ended both mean the video is over. For example, a VideoPlayer going idle
            // posts OnVideoEnded, a NetworkStreamPlayer going idle posts OnError(SOURCE), and a
            // NetworkStreamPlayer reaching ended posts OnVideoEnded.
            if (mediaPlayer is NetworkStreamPlayer && state == Player.STATE_IDLE) {
                onPlayerEvent(MediaPlayerPlaybackEvent.OnError(mediaPlayer, MediaPlayerErrorType.SOURCE))
            } else if (state == Player.STATE_ENDED || state == Player.STATE_IDLE) {
                postOnVideoEndedEvent()
            }
        }

        override fun onVideoCodecError(eventTime: AnalyticsListener.EventTime, videoCodecError: Exception) {
            // The CODEC error is sent before the call is passed on.
            onPlayerEvent(MediaPlayerPlaybackEvent.OnError(mediaPlayer, MediaPlayerErrorType.CODEC))
            super.onVideoCodecError(eventTime, videoCodecError)
        }

        override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {
            // Because of short-circuit evaluation, onTransition is called only for a VideoPlayer
            // on an automatic transition. The video counts as ended only when onTransition returns
            // true.
            if (mediaPlayer is VideoPlayer && reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION && mediaPlayer.onTransition()) {
                postOnVideoEndedEvent()
            }
        }
    }
}
