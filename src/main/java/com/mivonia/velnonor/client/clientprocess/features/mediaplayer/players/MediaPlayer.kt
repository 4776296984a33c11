/*
 * Declares what a media player that owns a view must offer: playback control from play through
 * destroy, checks against other properties for replacement and surface change, and a default
 * update that only stores the new properties.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players

import android.net.Uri

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties

interface MediaPlayer : MediaPlayerView {

    val inactiveTimeInMillis: Long
    val uid: String
    var properties: MediaPlayerProperties
    val isHdmiStreamPlayer: Boolean
    val isPlaying: Boolean

    fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean
    fun shouldChangeSurfaceType(otherProperties: MediaPlayerProperties): Boolean
    fun onTransition(): Boolean

    fun play(uriList: Array<Uri>?)
    fun pause()
    fun resume()
    fun stop(removeView: Boolean = true)
    fun destroy()

    fun update(properties: MediaPlayerProperties) {
        this.properties = properties
    }
}
