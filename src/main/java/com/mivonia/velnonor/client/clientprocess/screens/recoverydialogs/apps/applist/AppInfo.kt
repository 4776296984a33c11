/*
 * Holds one launchable entry's label, package name, icon and enabled flag. appInfoOrNull builds it
 * from a ResolveInfo and returns null for this app's own package so that callers can drop it. As a
 * data class, its equality covers all four fields, which the adapter's content diffing uses.
 */
package com.mivonia.velnonor.client.clientprocess.screens.recoverydialogs.apps.applist

import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import com.mivonia.velnonor.client.BuildConfig

data class AppInfo(
    val label: CharSequence,
    val packageName: CharSequence,
    val icon: Drawable,
    val isEnabled: Boolean
) {
    companion object {
        @JvmStatic
        fun appInfoOrNull(ri: ResolveInfo, pm: PackageManager): AppInfo? {

            // This app itself is not listed
            if (ri.activityInfo.packageName == BuildConfig.APPLICATION_ID)
                return null

            return AppInfo(
                label = ri.loadLabel(pm),
                packageName = ri.activityInfo.packageName,
                icon = ri.activityInfo.loadIcon(pm),
                isEnabled = ri.activityInfo.isEnabled
            )
        }
    }
}
