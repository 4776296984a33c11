/*
 * Shows an HDMI source through PhilipsController rather than rendering anything itself. play opens
 * an external source view at the position and size in playerViewParams, and stop or destroy closes
 * it. The URIs are ignored, pause and resume do nothing, and there is no view, bitmap or transform
 * matrix to expose.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalMediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams

class PhilipsHdmiStreamPlayer(
    override var properties: MediaPlayerProperties,
    private val philipsController: PhilipsController
) : InternalMediaPlayer {
    override var uid: String = properties.uid
    override var lastUsedTimestamp: Long = System.currentTimeMillis()
    override var playerViewParams: PlayerViewParams = properties.playerViewParams
    override var playerType: PlayerType = properties.playerType
    override var playerState: PlayerState = PlayerState.INITIALIZING

    override fun pause() {}

    override fun resume() {}

    override fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean {
        // Reuse is allowed only once stopped, and only for HDMI stream properties.
        return playerState == PlayerState.STOPPED && otherProperties is HdmiStreamPlayerProperties
    }

    override fun play(uriList: Array<Uri>?) {
        playerState = PlayerState.PLAYING
        lastUsedTimestamp = System.currentTimeMillis()
        // The window geometry comes from playerViewParams as set when the player was built or last
        // updated.
        philipsController.createExternalSourceView(
            true,
            playerViewParams.x,
            playerViewParams.y,
            playerViewParams.width,
            playerViewParams.height
        )
    }

    override fun stop(removeView: Boolean) {
        if (!isPlaying) return
        playerState = PlayerState.STOPPED
        // Without removeView the external view stays open even though the state is now STOPPED.
        if (removeView) philipsController.createExternalSourceView(false)
    }

    override fun destroy() {
        playerState = PlayerState.DESTROYED
        // Closes the external view whatever the current state.
        philipsController.createExternalSourceView(false)
    }

    /**
     * Nothing is rendered in-process, so there is never a frame, view or matrix to return.
     */
    override val bitmap: Bitmap? = null
    override val playerView: View? = null
    override val transformationMatrix: Matrix? = null
}
