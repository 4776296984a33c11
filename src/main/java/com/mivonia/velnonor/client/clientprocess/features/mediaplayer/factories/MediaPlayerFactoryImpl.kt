/*
 * Builds each media player by checking the runtime class of the given view and pairing it with a
 * playback engine: an ExoPlayer for video files and network streams, a camera source player for
 * camera-based HDMI input, or just the view for Realtek HDMI and legacy streams. Device
 * differences are settled here, since isQbic() picks the camera player and the Philips player gets
 * philipsController. Each call builds its own engine, audio player and watchdog, so no two players
 * share one. A view of the wrong class makes the method throw IllegalArgumentException.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories

import android.content.Context
import android.view.View
import android.widget.VideoView

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mivonia.hdmi.rx.HdmiRxView
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.AbstractCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourceAudioPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourcePreview
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.impl.DefaultCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.impl.QbicCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.CameraSourceHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.LegacyNetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.NetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.PhilipsHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.RealtekHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.NetworkPlayerWatchdog
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.CoroutineScope

class MediaPlayerFactoryImpl(
    private val toolBox: ToolBox,
    private val qbicController: QbicController,
    private val philipsController: PhilipsController,
    private val velnonorPreferences: VelnonorPreferences
) : MediaPlayerFactory {

    /**
     * A new CameraSourceAudioPlayer per call, so each camera source player owns its own audio
     * player.
     */
    private fun cameraSourceAudioPlayer(): CameraSourceAudioPlayer {
        return CameraSourceAudioPlayer(toolBox)
    }

    private fun createCameraSourcePlayer(
        coroutineScope: CoroutineScope,
        context: Context
    ): AbstractCameraSourcePlayer {
        // Qbic devices get the player that is also given qbicController; every other device gets
        // DefaultCameraSourcePlayer, which takes no controller.
        return if (toolBox.deviceTool.isQbic()) {
            QbicCameraSourcePlayer(
                coroutineScope,
                context,
                cameraSourceAudioPlayer(),
                qbicController
            )
        } else {
            DefaultCameraSourcePlayer(
                coroutineScope,
                context,
                cameraSourceAudioPlayer()
            )
        }
    }

    private fun createSimpleExoPlayer(
        context: Context,
        isStreamPlayer: Boolean = false
    ): ExoPlayer {
        // Lazy preparation is off, so prepare() readies every playlist item at once instead of
        // waiting until each one is reached.
        val exoPlayerBuilder = ExoPlayer.Builder(context, defaultRenderersFactory(context))
            .setUseLazyPreparation(false)
        // Only stream players replace the load control; video players keep ExoPlayer's default.
        // The arguments are minimum buffer, maximum buffer, buffer before starting and buffer
        // before resuming after a stall, so a stream starts once 1500 ms is loaded, keeps loading
        // toward 50000 ms, and after a stall resumes again at 1500 ms.
        if (isStreamPlayer) {
            // Short start and rebuffer thresholds for live streams
            exoPlayerBuilder.setLoadControl(
                DefaultLoadControl.Builder()
                    .setBufferDurationsMs(
                        1500,
                        50000,
                        1500,
                        1500
                    )
                    .build()
            )
        }
        return exoPlayerBuilder
            .build()
    }

    /**
     * PREFER mode tries extension renderers bundled with the app before the platform decoders when
     * both can handle a format.
     */
    private fun defaultRenderersFactory(context: Context): DefaultRenderersFactory {
        return DefaultRenderersFactory(context)
            .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER)
    }

    /**
     * Built with velnonorPreferences; a new watchdog is created for every network stream player.
     */
    private fun getNetworkPlayerWatchdog(): NetworkPlayerWatchdog {
        return NetworkPlayerWatchdog(velnonorPreferences)
    }

    override fun createCameraSourceHdmiStreamPlayer(
        context: Context,
        properties: HdmiStreamPlayerProperties,
        coroutineScope: CoroutineScope,
        playerView: View
    ): CameraSourceHdmiStreamPlayer {
        // CameraSourceHdmiStreamPlayer needs the view as a CameraSourcePreview, so any other View
        // is rejected before a camera source player is created.
        return if (playerView is CameraSourcePreview) {
            CameraSourceHdmiStreamPlayer(
                properties,
                createCameraSourcePlayer(coroutineScope, context),
                playerView
            )
        } else {
            throw java.lang.IllegalArgumentException("")
        }
    }

    override fun createLegacyNetworkStreamPlayer(
        properties: NetworkStreamPlayerProperties,
        playerView: VideoView
    ): LegacyNetworkStreamPlayer {
        return LegacyNetworkStreamPlayer(
            properties,
            playerView
        )
    }

    override fun createNetworkStreamPlayer(
        context: Context,
        properties: NetworkStreamPlayerProperties,
        playerView: View
    ): NetworkStreamPlayer {
        if (playerView is StyledPlayerView) {
            // The ExoPlayer is created only after the view check passes, so a rejected view never
            // leaves an unused player behind; true selects the stream buffering.
            val simpleExoPlayer = createSimpleExoPlayer(context, true)
            return NetworkStreamPlayer(
                properties,
                simpleExoPlayer,
                playerView,
                getNetworkPlayerWatchdog()
            )
        }
        throw java.lang.IllegalArgumentException("Cannot create Network Stream Player, player view is not valid!")
    }

    /** @noinspection SpellCheckingInspection*/
    override fun createPhilipsHdmiStreamPlayer(properties: HdmiStreamPlayerProperties): PhilipsHdmiStreamPlayer {
        // No view check is needed, since this player gets only its properties and the Philips
        // controller.
        return PhilipsHdmiStreamPlayer(
            properties,
            philipsController
        )
    }

    override fun createRealtekHdmiStreamPlayer(
        properties: HdmiStreamPlayerProperties,
        playerView: View
    ): RealtekHdmiStreamPlayer {
        // The view must be an HdmiRxView; anything else throws.
        return if(playerView is HdmiRxView)
            RealtekHdmiStreamPlayer(
                properties,
                playerView
            )
        else throw java.lang.IllegalArgumentException("")
    }

    override fun createVideoPlayer(
        context: Context,
        properties: VideoPlayerProperties,
        playerView: View
    ): VideoPlayer {
        if (playerView is StyledPlayerView) {
            // false leaves ExoPlayer's default load control in place; as with streams, the player
            // is made only once the view type is known.
            val simpleExoPlayer = createSimpleExoPlayer(context, false)
            return VideoPlayer(
                properties,
                simpleExoPlayer,
                playerView
            )
        }
        throw IllegalArgumentException("View is not PlayerView!")
    }
}
