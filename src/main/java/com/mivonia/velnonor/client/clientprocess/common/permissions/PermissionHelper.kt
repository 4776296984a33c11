package com.mivonia.velnonor.client.clientprocess.common.permissions

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PermissionInfo
import androidx.annotation.AnyThread
import androidx.annotation.CheckResult
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.common.permissions.callbacks.AllPermissionsGrantedCallback
import com.mivonia.velnonor.client.clientprocess.common.permissions.callbacks.StartSettingsCallback
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.DexterPermissionHandler
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.RootPermissionHandler
import com.mivonia.velnonor.client.clientprocess.common.permissions.handler.SettingsPermissionHandler
import info.velnonor.log.Label
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import timber.log.Timber

typealias Listener = PermissionHelper.Listener

class PermissionHelper(
    private val permissionInfoProvider: PermissionInfoProvider,
    private val rootPermissionHandler: RootPermissionHandler,
    private val dexterPermissionHandler: DexterPermissionHandler,
    private val settingsPermissionHandler: SettingsPermissionHandler,
    private val observable: IObservableObject<Listener> = IObservableObject.create<Listener>()
) :
    IObservable<Listener> by observable,
    StartSettingsCallback,
    AllPermissionsGrantedCallback {
    /**
     * Both handlers report back through this object, which forwards their results to the
     * registered listeners.
     */
    init {
        settingsPermissionHandler.setStartSettingsCallback(this)
        dexterPermissionHandler.setAllPermissionsGrantedCallback(this)
    }

    interface Listener {
        fun onAllPermissionsGranted()
        fun onStartActivityForResult(intent: Intent, requestCode: Int)
    }

    @AnyThread
    fun grantPermissions(rooted: Boolean) {
        // Without package info nothing is granted and listeners are never notified.
        val packageInfo = packageInfoOrNull()
        if (packageInfo == null) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.PERMISSIONS.toString())
                    .w("Application permissions cannot be obtained, nothing to grant.")
            }
            return
        }
        val requestedPermissions: Array<String> = packageInfo.requestedPermissions ?: emptyArray()
        val requestedPermissionFlags: IntArray = packageInfo.requestedPermissionsFlags ?: IntArray(0)

        val permissionsInfo = PermissionsInfo(requestedPermissions, requestedPermissionFlags)
        val dangerousList = mutableListOf<String>()
        // An abort skips both the all-granted notification and the user request for dangerous
        // permissions.
        try {
            grantActualPermissions(permissionsInfo, dangerousList, rooted)
        } catch (e: AbortPermissionHandlingException) {
            /* Permission handling was aborted, nothing more to do here. */
            return
        }

        // Listeners hear about success here only if nothing is left for the user to grant;
        // otherwise the Dexter handler reports back through the callback.
        if (dangerousList.isEmpty()) {
            onAllPermissionsGranted()
        } else {
            dexterPermissionHandler.grantPermissionsWithDexter(dangerousList)
        }
    }

    /** @throws AbortPermissionHandlingException */
    private fun grantActualPermissions(
        permissionsInfo: PermissionsInfo,
        dangerousList: MutableList<String>,
        root: Boolean
    ) {
        // Iterates by index because flags is a parallel array that is replaced during the loop.
        permissionsInfo.permissions.forEachIndexed { idx, _ ->
            handlePermission(permissionsInfo, idx, dangerousList, root)
        }
    }

    /** @throws AbortPermissionHandlingException */
    private fun handlePermission(
        permissionsInfo: PermissionsInfo,
        idx: Int,
        dangerousList: MutableList<String>,
        root: Boolean
    ) {
        val permission = permissionsInfo.permissions[idx]
        val flags = permissionsInfo.flags[idx]

        // Already-granted permissions are logged and skip every handler below.
        if (checkPermissionGranted(flags, permissionAlreadyGrantedMessage(permission))) {
            return
        }

        // TODO: Move into one handler
        if (settingsPermissionHandler.handleManageExternalStorage(permission)) {
            return
        }

        if (settingsPermissionHandler.handleWriteSettings(permission)) {
            return
        }

        if (settingsPermissionHandler.handleManageOverlay(permission, root)) {
            return
        }

        // A permission with no protection level is skipped and never requested from the user.
        val level = getProtectionLevel(permission) ?: return
        rootPermissionHandler.grantPermissionWithSu(permission, level, root)

        /* We need to refetch the permission flags, since the new one might
         * now be granted. */
        val packageInfo = packageInfoOrNull() ?: return //TODO: Abort with SystemError
        // The whole array is replaced, so later indices also see any grants made here; this relies
        // on the same order as requestedPermissions.
        permissionsInfo.flags = packageInfo.requestedPermissionsFlags ?: return

        if (checkPermissionGranted(permissionsInfo.flags[idx], permissionGrantedMessage(permission))) {
            return
        }
        // Permissions still missing that lack the dangerous bit are neither asked for nor
        // reported.
        if (level and PermissionInfo.PROTECTION_DANGEROUS != 0) {
            /* Not granted and dangerous, so it is requested from the user. */
            dangerousList.add(permission)
        }
    }

    @CheckResult
    private fun getProtectionLevel(permission: String): Int? {
        return permissionInfoProvider.getProtectionLevelOrNull(permission)
    }

    @CheckResult
    private fun checkPermissionGranted(flags: Int, messageGranted: String): Boolean {
        if (isPermissionGranted(flags)) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.PERMISSIONS.toString()).i(messageGranted)
            }
            return true
        }
        return false
    }

    @CheckResult
    private fun isPermissionGranted(flags: Int): Boolean {
        return flags and PackageInfo.REQUESTED_PERMISSION_GRANTED != 0
    }

    @CheckResult
    private fun packageInfoOrNull(): PackageInfo? {
        return permissionInfoProvider.packageInfoOrNull()
    }

    @CheckResult
    private fun getPermissionMessage(resId: Int, permission: String): String {
        return permissionInfoProvider.getString(resId, permission)
    }

    @CheckResult
    private fun permissionGrantedMessage(permission: String): String {
        return getPermissionMessage(R.string.permission_granted, permission)
    }

    @CheckResult
    private fun permissionAlreadyGrantedMessage(permission: String): String {
        return getPermissionMessage(R.string.permission_already_granted, permission)
    }

    @AnyThread
    override fun onAllPermissionsGranted() {
        observable.notifyObservers { onAllPermissionsGranted() }
    }

    @AnyThread
    override fun startSettings(intent: Intent, requestCode: Int) {
        observable.notifyObservers { onStartActivityForResult(intent, requestCode) }
    }
}
