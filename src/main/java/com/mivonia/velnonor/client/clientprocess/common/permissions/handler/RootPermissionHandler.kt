package com.mivonia.velnonor.client.clientprocess.common.permissions.handler

import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider
import info.velnonor.log.Label
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import timber.log.Timber

/**
 * Grants permissions through su, only on rooted devices and only for non-normal protection levels.
 */
class RootPermissionHandler(
    toolBox: ToolBox,
    private val permissionInfoProvider: PermissionInfoProvider,
) {

    /**
     * Lazy, so the shell executor is only fetched when a su grant is actually attempted.
     */
    private val shellCommandExecutor = lazy { toolBox.shellCommandExecutor }

    private val packageName: String
        get() = permissionInfoProvider.packageName

    fun grantPermissionWithSu(
        permission: String,
        // Only permissions with a non-normal protection level are granted via su, and only on rooted devices
        protectionLevel: Int,
        rooted: Boolean,
    ) {
        if (protectionLevel != 0 && rooted) {
            // The outcome is only logged; failure is not reported to the caller.
            val permissionGranted = shellCommandExecutor.value
                .grantPermissionForPackage(permission, packageName)
            Timber
                .tag(Label.PERMISSIONS.toString())
                .i("Permission $permission ${if (permissionGranted) "granted successfully" else "cannot be granted"} with su.")
        }
    }
}
