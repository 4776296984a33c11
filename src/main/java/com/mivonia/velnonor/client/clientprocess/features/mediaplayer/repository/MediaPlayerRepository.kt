package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerError
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlaybackState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope

/**
 * Repository of media players that notifies registered listeners of player errors and playback
 * state changes.
 */
interface MediaPlayerRepository : IObservableObject<MediaPlayerRepository.MediaPlayerEventListener> {
    companion object {
        /**
         * One day in milliseconds: 24 * 60 * 60 * 1000 = 86,400,000. The trailing L makes the
         * product a Long.
         */
        const val ONE_DAY = 24 * 60 * 60 * 1000L
    }

    /**
     * Receives errors and playback state changes from the media players held by the repository.
     */
    interface MediaPlayerEventListener {
        fun onMediaPlayerError(error: MediaPlayerError)
        fun onMediaPlayerPlaybackStateChange(playbackState: PlaybackState)
    }

    /**
     * Fetch an established media player by id.
     * @param id the internal id of the media player.
     */
    fun getMediaPlayer(id: String): MediaPlayer?

    /**
     * Get a list of all established media players.
     */
    fun getMediaPlayers(): List<MediaPlayer>

    /**
     * Create a new media player with a certain amount of maximum supported instances.
     */
    fun createMediaPlayer(coroutineScope: CoroutineScope, maxSupportedPlayer: Int, properties: MediaPlayerProperties): MediaPlayer?

    /**
     * Remove a certain media player by id.
     */
    suspend fun removeMediaPlayer(uid: String)

    /**
     * Get a media player matching the requested type.
     */
    suspend fun getMediaPlayerOfType(properties: MediaPlayerProperties): MediaPlayer?

    /**
     * Remove all established media players.
     */
    fun removeAll()

    /**
     * Update the device time difference.
     */
    fun updateTimeDifference(difference: Long)

    /**
     * Start a coroutine that removes all not used players.
     * @param coroutineScope the [CoroutineScope] where this job should be executed.
     */
    fun startNotUsedPlayersJob(coroutineScope: CoroutineScope)
}
