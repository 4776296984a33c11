/*
 * Positions media player views inside a RelativeLayout by turning x, y, width and height into
 * layout params with margins. transform applies the player's stored parameters and adds the view
 * if it is not yet a child. resizeAndMove changes only a view already in the scene and keeps
 * current geometry for any missing field. bringToFront shows the view and raises it among its
 * siblings.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view

import android.view.View
import android.widget.RelativeLayout

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayerView
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.ResizeProperties

import info.velnonor.wb_mvc.BaseViewMvc

class MediaPlayerSceneViewMvcImpl(relativeLayout: RelativeLayout) : BaseViewMvc(), MediaPlayerSceneViewMvc {

    private val mediaPlayerScene: RelativeLayout
        get() = rootView as RelativeLayout

    init {
        rootView = relativeLayout
    }

    /**
     * indexOfChild gives -1 for a non-child and getChildAt returns null for that index, so this
     * yields null when the view is not in the scene.
     */
    private fun getChild(view: View) = mediaPlayerScene.getChildAt(mediaPlayerScene.indexOfChild(view))

    /**
     * Left margin, width and right margin always sum to the scene width. With a scene 1000 wide,
     * x=800 and width=300 give deltaX=100 and rightMargin=-100; x=100 and width=300 give
     * rightMargin=600.
     */
    private fun getLayoutParamsFromParameters(x: Int, y: Int, width: Int, height: Int): RelativeLayout.LayoutParams {
        val lp = RelativeLayout.LayoutParams(width, height)
        val deltaX = x + width - mediaPlayerScene.width
        val deltaY = y + height - mediaPlayerScene.height

        lp.leftMargin = x
        if (deltaX != 0) {
            lp.rightMargin = -1 * deltaX
        }

        lp.topMargin = y
        if (deltaY != 0) {
            lp.bottomMargin = -1 * deltaY
        }

        return lp
    }

    override fun bringToFront(mediaPlayer: MediaPlayerView) {
        mediaPlayer.playerView?.let { player ->
            player.visibility = View.VISIBLE
            player.bringToFront()
        }
    }

    override fun resizeAndMove(mediaPlayer: MediaPlayerView, resizePropertiesJson: ResizeProperties) {
        val player = mediaPlayer.playerView ?: return
        // Does nothing when the player has not yet been added to the scene.
        val display = getChild(player) ?: return

        // Each null property keeps the view's current value, so a caller can move a player without
        // resizing it or resize it without moving it.
        val x = resizePropertiesJson.x ?: display.x.toInt()
        val y = resizePropertiesJson.y ?: display.y.toInt()
        val width = resizePropertiesJson.width ?: display.width
        val height = resizePropertiesJson.height ?: display.height

        val lp = getLayoutParamsFromParameters(x, y, width, height)
        display.layoutParams = lp
    }

    override fun transform(mediaPlayer: MediaPlayerView) {
        val player = mediaPlayer.playerView ?: return

        val lp = getLayoutParamsFromParameters(
            mediaPlayer.playerViewParams.x,
            mediaPlayer.playerViewParams.y,
            mediaPlayer.playerViewParams.width,
            mediaPlayer.playerViewParams.height
        )
        // The first call adds the player; later calls only replace its layout params.
        val currentChild = getChild(player)
        if (currentChild != null) {
            currentChild.layoutParams = lp
        } else {
            mediaPlayerScene.addView(player, lp)
        }

        // Higher z draws above lower z, so zIndex sets the stacking order.
        player.z = mediaPlayer.playerViewParams.zIndex.toFloat()
    }

}
