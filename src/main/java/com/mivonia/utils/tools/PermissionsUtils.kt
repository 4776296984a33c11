package com.mivonia.utils.tools

import android.content.Context
import android.graphics.PixelFormat
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import timber.log.Timber

object PermissionsUtils {
    /**
     * Begin a test to see if we can add a "system alert" overlay to the current context.
     * Throws if the window manager refuses the test view.
     */
    @JvmStatic
    fun addTestViewToCheckOverlayCapable(context: Context) {
        val testView = View(context)
        // A 0x0 transparent window that takes no focus or touches, so the probe shows nothing and
        // steals no input.
        val params = WindowManager.LayoutParams(
            0,
            0,
            getWindowType(),
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            PixelFormat.TRANSPARENT
        )
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        wm.addView(testView, params)
        // Removed right after adding so the probe never stays attached.
        wm.removeView(testView)
    }

    /**
     * Determines if we have enough permissions to draw overlays on the device, using multiple checks if necessary.
     *  - If SDK < 23: returns true
     *  - If SDK >= 23 and SDK < 27: First checks if [Settings.canDrawOverlays] returns true, and then checks with [addTestViewToCheckOverlayCapable]
     *  - If SDK >= 27: checks [Settings.canDrawOverlays] only.
     */
    @JvmStatic
    fun canDrawOverlays(context: Context): Boolean = when {
        // Below API 23 overlay permission is granted at install time, so no runtime check is made.
        Build.VERSION.SDK_INT < 23 -> true
        // From API 27 the settings check is final; on 23 to 26 a false result falls through to the
        // test-view probe below.
        Build.VERSION.SDK_INT >= 27 -> Settings.canDrawOverlays(context)
        Settings.canDrawOverlays(context) -> true
        else -> try {
            addTestViewToCheckOverlayCapable(context)
            true
        } catch (e: Exception) {
            if (Timber.treeCount > 0) {
                Timber.w(null as Throwable?, "Unable to add system alert window.")
            }
            false
        }
    }


    private fun getWindowType() = when {
        // TYPE_APPLICATION_OVERLAY exists only from API 26; earlier levels use TYPE_SYSTEM_ALERT.
        Build.VERSION.SDK_INT >= 26 -> WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else -> WindowManager.LayoutParams.TYPE_SYSTEM_ALERT
    }
}
