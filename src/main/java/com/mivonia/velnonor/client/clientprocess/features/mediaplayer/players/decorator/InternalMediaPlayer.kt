/*
 * Adds mutable state to MediaPlayer and derives its public flags from it. The state is the player
 * type, playback state, uid, view params and a last-used timestamp. inactiveTimeInMillis is
 * wall-clock time since lastUsedTimestamp, so it is only meaningful once that timestamp is set.
 * update also copies uid and view params from the new properties, which keeps isTextureViewUsed in
 * line with them.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.decorator

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.PlayerViewParams
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.configureTextureView

internal interface InternalMediaPlayer : MediaPlayer {

    override var uid: String
    var playerType: PlayerType
    var playerState: PlayerState

    override var playerViewParams: PlayerViewParams

    var lastUsedTimestamp: Long

    override val inactiveTimeInMillis: Long
        get() = System.currentTimeMillis() - lastUsedTimestamp

    override val isHdmiStreamPlayer: Boolean
        get() = playerType == PlayerType.HDMI

    override val isPlaying: Boolean
        get() = playerState == PlayerState.PLAYING

    /**
     * Touches the view only when the current params say TEXTURE; a null playerView is skipped.
     */
    fun configurePlayerViewIfTexture(properties: MediaPlayerProperties) {
        if (!isTextureViewUsed) return
        playerView?.configureTextureView(
            properties.transformAnimation,
            properties.mirrorVertical,
            properties.mirrorHorizontal
        )
    }

    /**
     * Two configurations match only when the surface type is the same and both or neither are
     * transformed; for example, TEXTURE with a transform against TEXTURE without one gives false.
     */
    fun isSurfaceTypeEqual(playerViewParams: PlayerViewParams, otherProperties: MediaPlayerProperties) =
        playerViewParams.surfaceType == otherProperties.surfaceType
                && isTransformAnimationEqual(playerViewParams, otherProperties)

    private fun isTransformAnimationEqual(
        playerViewParams: PlayerViewParams,
        otherProperties: MediaPlayerProperties
    ) =
        (!otherProperties.isTransformed && !playerViewParams.isTransformed)
                || otherProperties.isTransformed && playerViewParams.isTransformed


    /**
     * By default a player reports no transition and never asks for a surface change.
     */
    override fun onTransition() = false

    override fun shouldChangeSurfaceType(otherProperties: MediaPlayerProperties) =
        false

    override fun update(properties: MediaPlayerProperties) {
        super.update(properties)
        // These copies come after super.update, so properties, uid and view params all come from
        // the same object.
        uid = properties.uid
        playerViewParams = properties.playerViewParams
    }
}
