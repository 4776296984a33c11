/*
 * Declares one creation method per media player kind, each taking that kind's properties and,
 * except for the Philips HDMI player, a view the caller has already built. Only the legacy network
 * player's view is typed as VideoView; the others take a plain View, so a view of the wrong class
 * still compiles and is rejected only when the implementation runs.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories

import android.content.Context
import android.view.View
import android.widget.VideoView

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.CameraSourceHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.LegacyNetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.NetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.PhilipsHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.RealtekHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties

import kotlinx.coroutines.CoroutineScope

interface MediaPlayerFactory {
    /**
     * Also needs a coroutine scope, which the implementation hands to the camera source player it
     * creates for this HDMI player.
     */
    fun createCameraSourceHdmiStreamPlayer(
        context: Context,
        properties: HdmiStreamPlayerProperties,
        coroutineScope: CoroutineScope,
        playerView: View
    ): CameraSourceHdmiStreamPlayer

    fun createLegacyNetworkStreamPlayer(
        properties: NetworkStreamPlayerProperties,
        playerView: VideoView
    ): LegacyNetworkStreamPlayer

    fun createNetworkStreamPlayer(
        context: Context,
        properties: NetworkStreamPlayerProperties,
        playerView: View
    ): NetworkStreamPlayer

    /**
     * Takes no view or Context; the implementation builds this player from the properties and its
     * PhilipsController alone.
     */
    fun createPhilipsHdmiStreamPlayer(properties: HdmiStreamPlayerProperties): PhilipsHdmiStreamPlayer

    fun createRealtekHdmiStreamPlayer(
        properties: HdmiStreamPlayerProperties,
        playerView: View
    ): RealtekHdmiStreamPlayer

    fun createVideoPlayer(
        context: Context,
        properties: VideoPlayerProperties,
        playerView: View
    ): VideoPlayer
}
