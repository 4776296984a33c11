/*
 * Declares how the view for each player kind is built from a context and that kind's properties,
 * ready to hand to the matching MediaPlayerFactory method. Only the RTSP view is typed VideoView,
 * matching createLegacyNetworkStreamPlayer; the others are plain Views whose class
 * MediaPlayerFactoryImpl checks at runtime. There is no view for the Philips HDMI player.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories

import android.content.Context
import android.view.View
import android.widget.VideoView

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties

interface MediaPlayerViewFactory {
    fun createCameraSourceHdmiStreamPlayerView(
        context: Context,
        properties: HdmiStreamPlayerProperties
    ): View

    fun createNetworkStreamPlayerView(
        context: Context,
        properties: NetworkStreamPlayerProperties
    ): View

    fun createRealtekHdmiStreamPlayerView(
        context: Context,
        properties: HdmiStreamPlayerProperties
    ): View

    fun createRtspStreamPlayerView(
        context: Context,
        properties: NetworkStreamPlayerProperties
    ): VideoView

    fun createVideoPlayerView(
        context: Context,
        properties: VideoPlayerProperties
    ): View
}
