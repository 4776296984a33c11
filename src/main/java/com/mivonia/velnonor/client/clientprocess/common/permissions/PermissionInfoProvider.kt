package com.mivonia.velnonor.client.clientprocess.common.permissions

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import androidx.annotation.AnyThread
import androidx.annotation.CheckResult
import info.velnonor.log.Label
import timber.log.Timber

class PermissionInfoProvider(val context: Context) {
    /**
     * Resolved on first use rather than at construction.
     */
    val packageName: String by lazy { context.packageName }
    val packageManager: PackageManager by lazy { context.packageManager }

    @AnyThread
    fun packageInfoOrNull(): PackageInfo? {
        // A missing package is logged and becomes null, which callers treat as nothing to grant.
        return try {
            packageManager.getPackageInfo(
                packageName,
                PackageManager.GET_PERMISSIONS
            )
        } catch (e: PackageManager.NameNotFoundException) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.PERMISSIONS.toString()).e(e, "PackageName not found")
            }
            null
        }
    }

    @AnyThread
    @CheckResult
    fun getProtectionLevelOrNull(permission: String): Int? {
        return try {
            // Flags 0 is enough because only protectionLevel is read.
            val permInfo = packageManager.getPermissionInfo(permission, 0)
            return permInfo.protectionLevel
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    @AnyThread //TODO: Check if thats true.
    @CheckResult
    fun getString(res: Int): String {
        return context.getString(res)
    }

    @AnyThread //TODO: Check if thats true.
    @CheckResult
    fun getString(res: Int, permission: String): String {
        return context.getString(res, permission)
    }
}
