/*
 * Builds the main screen from layout_activity_main: a start-side navigation drawer, whose header
 * shows a logo, build version and device, server and IP rows, next to a fragment container. The
 * constructor inflates the layout, looks up each view once and wires two listeners. Menu taps go
 * to every registered listener, and opening the drawer moves focus to the first focusable menu
 * item. Callers then push state in through setDrawerHeaderData and the four menu setters, which
 * only change the text, titles, visibility and enabled flags of the views found here.
 */
package com.mivonia.velnonor.client.clientprocess

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentContainerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.internal.NavigationMenuItemView
import com.google.android.material.internal.NavigationMenuView
import com.google.android.material.navigation.NavigationView
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.OnDrawerOpenedListener

import info.velnonor.device.wb_mvc.BaseObservableViewMvc

class BootViewMvcImpl(inflater: LayoutInflater,
                      viewGroup: ViewGroup?)
    : BaseObservableViewMvc<BootViewMvc.Listener>(), BootViewMvc {
    private val drawerLayout: DrawerLayout
    private val navigationView: NavigationView
    private val logoImageView: ImageView
    private val tvDeviceNameTitle: TextView
    private val tvDeviceName: TextView
    private val tvConnectedServerAddressTitle: TextView
    private val tvConnectedServerAddress: TextView
    private val tvIpAddressTitle: TextView
    private val tvIpAddress: TextView

    override val fragmentContainer: FragmentContainerView

    /**
     * rootView is assigned before any findViewById call, so the lookups below run against the
     * inflated layout.
     */
    init {
        val rootView = inflater.inflate(R.layout.layout_activity_main, viewGroup, false)
        this.rootView = rootView

        drawerLayout = findViewById(R.id.drawer_layout)
        navigationView = findViewById(R.id.nav_view)
        fragmentContainer = findViewById(R.id.fragment_container)

        /**
         * Close drawer from touch swipe gesture
         */
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)

        // Header views come from the first header of the NavigationView, and each !! throws if the
        // header layout lacks that id.
        val drawerHeaderView = navigationView.getHeaderView(0)
        logoImageView = drawerHeaderView.findViewById<ImageView>(R.id.iv_drawer_header_logo)!!
        tvDeviceNameTitle = drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_device_name_title)!!
        tvDeviceName = drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_device_name)!!
        tvConnectedServerAddressTitle = drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_server_title)!!
        tvConnectedServerAddress = drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_server)!!
        tvIpAddressTitle = drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_ip_address_title)!!
        tvIpAddress = drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_ip_address)!!

        // The version value is always shown, but its title is made visible only when VERSION_NAME
        // is non-empty; otherwise the title keeps its layout visibility.
        drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_version)!!.run {
            text = BuildConfig.VERSION_NAME
            visibility = View.VISIBLE
            drawerHeaderView.findViewById<View>(R.id.tv_drawer_header_version_title)!!.run {
                if (BuildConfig.VERSION_NAME.isNotEmpty()) visibility = View.VISIBLE
            }
        }

        drawerHeaderView.findViewById<TextView>(R.id.tv_drawer_header_title)!!.text = getString(R.string.app_name_recovery)

        // Returning true tells NavigationView that the tap was handled, after every listener has
        // been called in order.
        navigationView.setNavigationItemSelectedListener { menuItem ->
            listeners.forEach {
                it.onNavigationItemSelected(menuItem)
            }
            true
        }

        // Each drawer opening, whether from openDrawer or otherwise, re-runs the focus search so
        // focus lands inside the drawer.
        drawerLayout.addDrawerListener(OnDrawerOpenedListener {
            focusFirstDrawerNavigationViewMenuItem()
        })
    }

    /**
     * GONE rather than INVISIBLE, so hidden header rows take no space.
     */
    private fun visibleOrGone(condition: Boolean): Int {
        return when {
            condition -> View.VISIBLE
            else -> View.GONE
        }
    }

    /**
     * Declared non-null, so a menu id missing from the menu fails here instead of returning null.
     */
    private fun menuItem(menuItemId: Int): MenuItem = navigationView.menu.findItem(menuItemId)

    override fun setDrawerHeaderData(imageUrl: String, deviceName: String,
                                     serverName: String, isInstalled: Boolean,
                                     ipAddresses: String) {
        // The original image data is cached on disk, and the client mipmap shows until loading
        // finishes or if it fails.
        Glide.with(getContext())
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .placeholder(R.mipmap.client)
                .into(logoImageView)

        // The title and the value of a row share one visibility. For example, deviceName "" hides
        // both, while "A1" with isInstalled false shows the title as the activation code label.
        val deviceNameNotNull = deviceName.isNotEmpty()
        val isDeviceNameNotNullVisibility = visibleOrGone(deviceNameNotNull)
        tvDeviceNameTitle.run {
            text = if (isInstalled) getString(R.string.device_name) else getString(R.string.activation_code)
            visibility = isDeviceNameNotNullVisibility
        }
        tvDeviceName.run {
            text = deviceName
            visibility = isDeviceNameNotNullVisibility
        }

        val isConnectedServerAddressNotNull = serverName.isNotEmpty()
        val isConnectedServerAddressNotNullVisibility = visibleOrGone(isConnectedServerAddressNotNull)
        tvConnectedServerAddressTitle.visibility = isConnectedServerAddressNotNullVisibility
        tvConnectedServerAddress.run {
            text = serverName
            visibility = isConnectedServerAddressNotNullVisibility
        }

        val isIpAddressNotNull = ipAddresses.isNotEmpty()
        val isIpAddressNotNullVisibility = visibleOrGone(isIpAddressNotNull)
        tvIpAddressTitle.visibility = isIpAddressNotNullVisibility
        tvIpAddress.run {
            text = ipAddresses
            visibility = isIpAddressNotNullVisibility
        }
    }

    /**
     * Only the start drawer is queried and opened, but closeDrawers closes every drawer in the
     * layout.
     */
    override fun isDrawerOpen() = drawerLayout.isDrawerOpen(GravityCompat.START)
    override fun closeDrawer() = drawerLayout.closeDrawers()
    override fun openDrawer() = drawerLayout.openDrawer(GravityCompat.START)

    /**
     * Does nothing unless the first child is a NavigationMenuView. It walks the attached rows in
     * order, focuses the first focusable menu item (skipping headers and other row types), then
     * scrolls the list back to its top.
     */
    override fun focusFirstDrawerNavigationViewMenuItem() {
        (navigationView.getChildAt(0) as? NavigationMenuView)?.let { menuView ->
            for (index in 0 until menuView.childCount) {
                val childView: View = menuView.children.toList()[index]
                if (childView is NavigationMenuItemView && childView.isFocusable) {
                    childView.requestFocus()
                    break
                }
            }
            menuView.scrollToPosition(0)
        }
    }

    override fun setLockMenuOptionEnable(enabled: Boolean) {
        menuItem(R.id.recovery_locking).isEnabled = enabled
    }

    /**
     * The title offers the opposite action: true shows the unlock label, false the lock label.
     */
    override fun setLockMenuOptionState(isPermanentlyLocked: Boolean) {
        menuItem(R.id.recovery_locking).title = when {
            isPermanentlyLocked -> getString(R.string.recovery_preferences_functions_unlock)
            else -> getString(R.string.recovery_preferences_functions_lock)
        }
    }

    override fun setSystemUiOptionEnable(enabled: Boolean) {
        menuItem(R.id.recovery_set_system_ui_enabled).isEnabled = enabled
    }

    /**
     * Likewise inverted: enabled system UI shows the disable label, and disabled shows the enable
     * label.
     */
    override fun setSystemUiOptionState(isSystemUiEnabled: Boolean) {
        menuItem(R.id.recovery_set_system_ui_enabled).title = when {
            isSystemUiEnabled -> getString(R.string.recovery_preferences_functions_disable_system_ui)
            else -> getString(R.string.recovery_preferences_functions_enable_system_ui)
        }
    }
}
