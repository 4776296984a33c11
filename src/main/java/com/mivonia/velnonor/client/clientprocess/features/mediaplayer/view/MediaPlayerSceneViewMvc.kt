/*
 * Declares how a RelativeLayout scene places media players: moving and sizing one from resize
 * properties, applying its stored view parameters, and raising it above its siblings.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayerView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.ResizeProperties

import info.velnonor.wb_mvc.ViewMvc

interface MediaPlayerSceneViewMvc : ViewMvc {
    fun resizeAndMove(mediaPlayer: MediaPlayerView, resizePropertiesJson: ResizeProperties)
    fun transform(mediaPlayer: MediaPlayerView)
    fun bringToFront(mediaPlayer: MediaPlayerView)
}
