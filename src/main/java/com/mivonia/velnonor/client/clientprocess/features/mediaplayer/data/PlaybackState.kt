/*
 * Playback outcomes reported for a player, either an error or the end of a video, each holding
 * only the player concerned.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer

sealed class PlaybackState {
    data class OnError(
        val mediaPlayer: MediaPlayer,
    ) : PlaybackState()

    data class OnVideoEnded(
        val mediaPlayer: MediaPlayer,
    ) : PlaybackState()
}
