/*
 * Contract for a controller that keeps several media players, draws them onto a canvas and tells
 * registered listeners about playback state changes. Call initialize with the scene view before
 * anything else. putMediaPlayer builds a player from its properties and may return a uid string,
 * or null. That uid is the key the other methods (playOn, changeSource, transformPlayer,
 * doOnMediaPlayer) take to address one player.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer

import android.graphics.Canvas
import android.net.Uri

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlaybackState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.MediaPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ResizePropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvc

import info.velnonor.utils.observable.IObservableObject

import kotlinx.coroutines.CoroutineScope

interface MediaPlayersController: IObservableObject<MediaPlayersController.MediaPlayerPlaybackStateListener> {

    interface MediaPlayerPlaybackStateListener {

        fun onMediaPlayerPlaybackStateChange(playbackState: PlaybackState)
    }

    val coroutineScope: CoroutineScope

    fun onTimeDifferenceChanged(difference: Long)

    fun initialize(mediaPlayerSceneViewMvc: MediaPlayerSceneViewMvc)

    suspend fun putMediaPlayer(propertiesJson: MediaPlayerPropertiesJson): String?

    fun removeAllPlayers()

    /**
     * A null playlist is passed on to the player, which then keeps its current media.
     */
    fun playOn(
        uid: String,
        playList: Array<Uri>?
    )
    /**
     * As with playOn, the playlist may be null.
     */
    fun changeSource(uid: String, playList: Array<Uri>?)
    fun transformPlayer(
        uid: String,
        resizePropertiesJson: ResizePropertiesJson?
    )
    fun doOnMediaPlayer(
        uid: String,
        action: PlayerAction
    )

    fun onDestroy()
    fun drawMediaPlayersOn(canvas: Canvas)
}
