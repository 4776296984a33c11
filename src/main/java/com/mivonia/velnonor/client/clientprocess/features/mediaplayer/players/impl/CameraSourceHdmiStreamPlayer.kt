/*
 * Wraps a camera-source player and its preview view as an InternalMediaPlayer for HDMI input. The
 * constructor binds the player to the preview, creates a surface of the configured type and
 * applies the volume. play starts the camera preview, while stop and destroy stop the preview and
 * the player. playerState moves from INITIALIZING to PLAYING, STOPPED or DESTROYED, and pause and
 * resume change nothing. bitmap, transformationMatrix and playerView are read from the preview on
 * each access.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.AbstractCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourcePreview
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator.InternalMediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getBitmap
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getTransformMatrix

class CameraSourceHdmiStreamPlayer(
    override var properties: MediaPlayerProperties,
    private val cameraSourcePlayer: AbstractCameraSourcePlayer,
    private val cameraSourceView: CameraSourcePreview
) : InternalMediaPlayer {
    override var uid: String = properties.uid
    override var lastUsedTimestamp: Long = System.currentTimeMillis()
    override var playerViewParams: PlayerViewParams = properties.playerViewParams
    override var playerType: PlayerType = properties.playerType
    override var playerState: PlayerState = PlayerState.INITIALIZING
    override val bitmap: Bitmap?
        get() = cameraSourceView.getBitmap()
    override val transformationMatrix: Matrix?
        get() = cameraSourceView.getTransformMatrix()
    override val playerView: View?
        get() = cameraSourceView

    /**
     * The preview is bound to the player before the surface is created, and the starting volume
     * comes from the constructor's properties.
     */
    init {
        cameraSourceView.setPlayer(cameraSourcePlayer)
        cameraSourcePlayer.createSurface(playerViewParams.surfaceType)

        setPlayerVolume(properties)
    }

    /**
     * Reuse for new properties needs all three conditions, so a PLAYING, INITIALIZING or DESTROYED
     * player is never offered for reuse.
     */
    override fun isReplaceable(otherProperties: MediaPlayerProperties): Boolean = playerState == PlayerState.STOPPED &&
            otherProperties is HdmiStreamPlayerProperties &&
            isSurfaceTypeEqual(playerViewParams, otherProperties)

    override fun update(properties: MediaPlayerProperties) {
        // Properties of any other type are dropped silently, leaving state, volume and view
        // untouched.
        if (properties !is HdmiStreamPlayerProperties) return

        super.update(properties)

        setPlayerVolume(properties)
        configurePlayerViewIfTexture(properties)
    }

    /**
     * Unlike stop, this runs from any state and always stops the camera preview before stopping
     * the player.
     */
    override fun destroy() {
        playerState = PlayerState.DESTROYED

        removePlayerView()

        cameraSourcePlayer.stop()
    }

    private fun removePlayerView() {
        // Only a TEXTURE preview has its animation cleared, but the camera preview is stopped for
        // every surface type.
        val oldVideoTextureView = cameraSourceView.takeIf { cameraSourceView.surfaceType == SurfaceType.TEXTURE }
        oldVideoTextureView?.clearAnimation()

        cameraSourcePlayer.stopCameraPreview()
    }

    private fun setPlayerVolume(it: MediaPlayerProperties) {
        cameraSourcePlayer.setVolume(it.volume)
    }

    override fun pause() {
        // no-op
    }

    /**
     * uriList is ignored because the source is the camera. The preview starts with the surface
     * type stored in playerViewParams.
     */
    override fun play(uriList: Array<Uri>?) {
        playerState = PlayerState.PLAYING
        lastUsedTimestamp = System.currentTimeMillis()

        cameraSourcePlayer.startCameraPreview(playerViewParams.surfaceType)
    }

    override fun resume() {
        // no-op
    }

    override fun stop(removeView: Boolean) {
        // A stop before play, or a second stop, returns here. With removeView false only the
        // player is stopped, and the camera preview is not stopped explicitly.
        if (!isPlaying) return

        playerState = PlayerState.STOPPED

        if (removeView) removePlayerView()

        cameraSourcePlayer.stop()
    }
}
