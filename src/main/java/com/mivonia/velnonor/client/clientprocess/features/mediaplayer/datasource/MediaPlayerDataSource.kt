/*
 * Keeps an in-memory list of media players ordered by z-index and answers lookups by id, HDMI
 * flag, replaceability, sync support and video-player count. Removal comes in a suspend form that
 * destroys each player on the main dispatcher and a blocking form that destroys them on the
 * calling thread. Both forms only clear the list, without destroying anything, when given no
 * elements.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.datasource

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync.SyncSupport
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaPlayerDataSource {

    /**
     * Properties
     */

    private val mediaPlayerStore by lazy { mutableListOf<MediaPlayer>() }

    /**
     * Public functions
     */

    fun addOrdered(mediaPlayer: MediaPlayer) {
        mediaPlayerStore.add(mediaPlayer)
        // Sorting after each add keeps ascending zIndex order, and the stable sort keeps equal
        // zIndex in insertion order; e.g. stored 2,5 plus a new 3 gives 2,3,5.
        if (mediaPlayerStore.size > 1) mediaPlayerStore.sortBy { it.playerViewParams.zIndex }
    }

    fun getHdmiStreamPlayers() = mediaPlayerStore.filter { it.isHdmiStreamPlayer }

    fun getMediaPlayerById(uid: String) = mediaPlayerStore.find { it.uid == uid }

    /**
     * Returns the live mutable list, so changes made by callers alter the store itself.
     */
    fun getMediaPlayerList() = mediaPlayerStore

    fun getReplaceable(properties: MediaPlayerProperties) =
        mediaPlayerStore.find { it.isReplaceable(properties) }

    fun getSyncSupportPlayers() = mediaPlayerStore.filterIsInstance<SyncSupport>()

    /**
     * Counts only VideoPlayer instances; with a limit of 2 and two video players stored this
     * returns true.
     */
    fun hasMaxSupportedInstancesReached(maxSupportedPlayer: Int) =
        mediaPlayerStore.filterIsInstance<VideoPlayer>().size >= maxSupportedPlayer

    suspend fun removeAllAsync(elements: List<MediaPlayer>? = null) {
        if (elements != null) {
            elements.forEach {
                destroyPlayer(it)
            }
            mediaPlayerStore.removeAll(elements)
        } else {
            mediaPlayerStore.clear()
        }
    }

    fun removeAllSync(elements: List<MediaPlayer>? = null) {
        if (elements != null) {
            elements.forEach { it.destroy() }
            mediaPlayerStore.removeAll(elements)
        } else {
            mediaPlayerStore.clear()
        }
    }

    /**
     * Players qualify when not playing and inactive for at least threshold milliseconds; they are
     * gathered in a separate list because removing from the store while iterating it would fail.
     */
    suspend fun removeInactiveMediaPlayers(threshold: Long) {
        val removeList = mutableListOf<MediaPlayer>()

        mediaPlayerStore.forEach { mediaPlayer ->
            if (mediaPlayer.inactiveTimeInMillis >= threshold && !mediaPlayer.isPlaying) {
                destroyPlayer(mediaPlayer)
                removeList.add(mediaPlayer)
            }
        }

        removeAllAsync(removeList)
    }

    /**
     * Private functions
     */

    private suspend fun destroyPlayer(player: MediaPlayer) = withContext(Dispatchers.Main.immediate) {
        player.destroy()
    }
}
