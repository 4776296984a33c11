/*
 * Events a player reports during playback, each holding the player it came from. The converters
 * map an event to the error or playback-state type for its own case and to null otherwise.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer

sealed class MediaPlayerPlaybackEvent {
    data class OnError(
        val mediaPlayer: MediaPlayer,
        val mediaPlayerErrorType: MediaPlayerErrorType,
    ) : MediaPlayerPlaybackEvent()

    data class OnVideoEnded(
        val mediaPlayer: MediaPlayer,
    ) : MediaPlayerPlaybackEvent()

    fun toMediaPlayerErrorOrNull(): MediaPlayerError? {
        return if (this is OnError) {
            MediaPlayerError(mediaPlayer, mediaPlayerErrorType)
        } else {
            null
        }
    }

    /**
     * An OnError event yields null here, and MediaPlayerError.toPlaybackState produces the error
     * state instead.
     */
    fun toPlaybackStateOrNull(): PlaybackState? {
        return if (this is OnVideoEnded) {
            PlaybackState.OnVideoEnded(mediaPlayer)
        } else {
            null
        }
    }
}
