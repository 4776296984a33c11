/*
 * Contract for the boot screen view: it reports navigation menu taps to observers, fills the
 * drawer header, opens, closes and focuses the drawer, and toggles the lock and system-UI menu
 * items.
 */
package com.mivonia.velnonor.client.clientprocess

import android.view.MenuItem

import androidx.fragment.app.FragmentContainerView

import info.velnonor.wb_mvc.ObservableViewMvc

interface BootViewMvc : ObservableViewMvc<BootViewMvc.Listener> {

    interface Listener {
        fun onNavigationItemSelected(menuItem: MenuItem)
    }

    /**
     * Empty strings for deviceName, serverName or ipAddresses hide the matching header rows.
     */
    fun setDrawerHeaderData(imageUrl: String, deviceName: String, serverName: String, isInstalled: Boolean, ipAddresses: String)

    val fragmentContainer: FragmentContainerView

    fun isDrawerOpen(): Boolean
    fun openDrawer()
    fun closeDrawer()
    fun focusFirstDrawerNavigationViewMenuItem()

    fun setLockMenuOptionEnable(enabled: Boolean)
    fun setLockMenuOptionState(isPermanentlyLocked: Boolean)
    fun setSystemUiOptionEnable(enabled: Boolean)
    fun setSystemUiOptionState(isSystemUiEnabled: Boolean)
}
