/*
 * Lets a player keep views for several surface types, add them, and switch the active view by
 * type.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players

import android.view.View

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.SurfaceType

interface MultiSurfaceSupport {

    fun hasViewForSurface(type: SurfaceType): Boolean
    fun changePlayerView(type: SurfaceType)
    fun addPlayerView(type: SurfaceType, view: View)
}
