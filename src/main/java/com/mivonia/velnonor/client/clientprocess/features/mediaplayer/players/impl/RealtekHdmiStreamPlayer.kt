/*
 * Drives an HDMI receive view as a media player: play marks it PLAYING and starts the view's
 * display, stop marks it STOPPED and can hide the view, and destroy marks it DESTROYED and always
 * hides it. playerState is the state the other calls check, so isReplaceable offers only a stopped
 * player for reuse, and update accepts only HDMI properties.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import com.mivonia.hdmi.rx.HdmiRxView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalMediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getBitmap
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getTransformMatrix

class RealtekHdmiStreamPlayer(
    override var properties: MediaPlayerProperties,
    private val hdmiRxView: HdmiRxView
) : InternalMediaPlayer {

    /**
     * These are read from the constructor properties once, at construction, so reassigning
     * properties does not by itself change them.
     */
    override var uid: String = properties.uid
    override var lastUsedTimestamp: Long = System.currentTimeMillis()
    override var playerViewParams: PlayerViewParams = properties.playerViewParams
    override var playerType: PlayerType = properties.playerType
    /**
     * The state stays INITIALIZING until play runs.
     */
    override var playerState: PlayerState = PlayerState.INITIALIZING

    /**
     * Any running animation is cancelled first. The view is then made INVISIBLE, which keeps its
     * layout space unlike GONE, and its display is stopped.
     */
    private fun removePlayerView() {
        hdmiRxView.run {
            clearAnimation()
            visibility = View.INVISIBLE
            stopDisplay()
        }
    }

    /**
     * The state is set before the view is hidden, and unlike stop this runs whatever the current
     * state is.
     */
    override fun destroy() {
        playerState = PlayerState.DESTROYED
        removePlayerView()
    }

    override val bitmap: Bitmap?
        get() = hdmiRxView.getBitmap()

    override val playerView: View
        get() = hdmiRxView

    override val transformationMatrix: Matrix?
        get() = hdmiRxView.getTransformMatrix()

    /**
     * For example, a STOPPED player asked about HDMI properties whose surface type matches its
     * playerViewParams returns true, while the same player when PLAYING, or any non-HDMI
     * properties, returns false.
     */
    override fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean {
        return playerState == PlayerState.STOPPED &&
                otherProperties is HdmiStreamPlayerProperties &&
                isSurfaceTypeEqual(playerViewParams, otherProperties)
    }

    /**
     * Leaves playerState and the display untouched; only play, stop and destroy change them.
     */
    override fun pause() = Unit

    override fun play(uriList: Array<Uri>?) {
        playerState = PlayerState.PLAYING
        lastUsedTimestamp = System.currentTimeMillis()
        hdmiRxView.startDisplay()
    }

    override fun resume() = Unit

    /**
     * A player that is not isPlaying returns at once with its state and view unchanged. With
     * removeView false only the state changes and the display keeps running.
     */
    override fun stop(removeView: Boolean) {
        if (!isPlaying) {
            return
        }
        playerState = PlayerState.STOPPED
        if (removeView) {
            removePlayerView()
        }
    }

    override fun update(properties: MediaPlayerProperties) {
        // Properties of any other type are ignored, so neither the fields nor the view change.
        if (properties !is HdmiStreamPlayerProperties) {
            return
        }
        super.update(properties)
        configurePlayerViewIfTexture(properties)
    }

}
