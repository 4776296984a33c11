/*
 * Builds the Android views that the media players render into: a StyledPlayerView for video and
 * network streams, a VideoView for RTSP streams, and two kinds of HDMI preview view. Each public
 * create method picks the view type. When the properties ask for a TEXTURE surface, it applies the
 * transform animation and mirroring through configureTextureView. On the StyledPlayerView path the
 * surface kind is fixed when the view is inflated, because SURFACE and TEXTURE each use their own
 * layout.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories

import android.content.Context
import android.view.View
import android.widget.VideoView

import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mivonia.hdmi.rx.HdmiRxView
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourcePreview
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.configureTextureView

import timber.log.Timber

class MediaPlayerViewFactoryImpl : MediaPlayerViewFactory {

    private fun cameraSourcePreview(context: Context) = CameraSourcePreview(context)

    /**
     * Applies the transform and mirroring only when the requested surface is TEXTURE; for SURFACE,
     * takeIf yields null and nothing is called.
     */
    private fun configureIfTextureView(view: View, properties: MediaPlayerProperties) {
        view.takeIf { properties.surfaceType == SurfaceType.TEXTURE }?.configureTextureView(
            properties.transformAnimation,
            properties.mirrorVertical,
            properties.mirrorHorizontal
        )
    }

    private fun createExoPlayerView(context: Context, properties: MediaPlayerProperties): StyledPlayerView {
        // The when covers every SurfaceType, so a new constant there needs a layout choice here.
        // Both layouts are cast to StyledPlayerView, so that must be their root view.
        val (playerType, layout) = when (properties.surfaceType) {
            SurfaceType.SURFACE -> "SurfaceView" to R.layout.media_player_surface
            SurfaceType.TEXTURE -> "TextureView" to R.layout.media_player_texture
        }
        // Checks for planted trees first, so the log message is not built when no logger is
        // installed.
        if (Timber.treeCount > 0) {
            Timber.d("Inflating player using $playerType…")
        }
        return (View.inflate(context, layout, null) as StyledPlayerView).apply {
            // A fresh id on each inflation keeps views inflated from the same layout distinct.
            id = View.generateViewId()
            // Turns off the built-in playback controller and hides it.
            useController = false
            hideController()
            // resize mode 3: fill the view
            resizeMode = 3
            configureIfTextureView(this, properties)
        }
    }

    private fun hdmiRxView(context: Context) = HdmiRxView(context)

    private fun videoView(context: Context) = VideoView(context)

    /**
     * Unlike the other HDMI path, this view gets no numeric surface flag; only the texture
     * transform depends on surfaceType.
     */
    override fun createCameraSourceHdmiStreamPlayerView(context: Context, properties: HdmiStreamPlayerProperties): View =
        cameraSourcePreview(context).apply {
            configureIfTextureView(this, properties)
        }

    override fun createNetworkStreamPlayerView(context: Context, properties: NetworkStreamPlayerProperties): View =
        createExoPlayerView(context, properties)

    override fun createRealtekHdmiStreamPlayerView(context: Context, properties: HdmiStreamPlayerProperties): View =
        hdmiRxView(context).apply {
            // view type passed to the HDMI view: 0 = surface, 1 = texture
            val viewType = when (properties.surfaceType) {
                SurfaceType.SURFACE -> 0
                SurfaceType.TEXTURE -> 1
            }
            // The view receives its surface mode through init before any texture transform is
            // applied.
            init(null, viewType)
            configureIfTextureView(this, properties)
        }

    override fun createRtspStreamPlayerView(context: Context, properties: NetworkStreamPlayerProperties): VideoView =
        videoView(context).apply {
            // Applies the transform unconditionally, without checking surfaceType, unlike the
            // other creators.
            configureTextureView(
                properties.transformAnimation,
                properties.mirrorVertical,
                properties.mirrorHorizontal
            )
        }

    override fun createVideoPlayerView(context: Context, properties: VideoPlayerProperties): View =
        createExoPlayerView(context, properties)
}
