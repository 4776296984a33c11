/*
 * Pairs a failing player with its error kind, and toPlaybackState keeps only the player, dropping
 * the error type.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer

data class MediaPlayerError(
    val mediaPlayer: MediaPlayer,
    val errorType: MediaPlayerErrorType,
) {
    fun toPlaybackState(): PlaybackState {
        return PlaybackState.OnError(mediaPlayer)
    }
}
