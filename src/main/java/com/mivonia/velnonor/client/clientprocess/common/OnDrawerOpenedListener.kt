/*
 * Adapts DrawerLayout.DrawerListener to a single callback: the given lambda runs each time a
 * drawer finishes opening, while slide, state and close events are ignored.
 */
package com.mivonia.velnonor.client.clientprocess.common

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

class OnDrawerOpenedListener(
    private val onDrawerOpened: () -> Unit,
) : DrawerLayout.DrawerListener {
    override fun onDrawerStateChanged(newState: Int) { }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) { }

    override fun onDrawerClosed(drawerView: View) { }

    override fun onDrawerOpened(drawerView: View) {
        onDrawerOpened()
    }
}
