package com.mivonia.velnonor.client.clientprocess.common.permissions.handler

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import com.mivonia.velnonor.client.clientprocess.common.permissions.AbortPermissionHandlingException
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider
import com.mivonia.velnonor.client.clientprocess.common.permissions.callbacks.StartSettingsCallback
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import timber.log.Timber

/**
 * Sends the user to the system settings screen for permissions that cannot be granted through the
 * usual runtime prompt.
 */
class SettingsPermissionHandler(
    private val permissionInfoProvider: PermissionInfoProvider,
    private val velnonorPreferences: VelnonorPreferences,
) {

    companion object {

        /**
         * The request codes are distinct, so each settings result can be matched to its
         * permission.
         */
        const val WRITE_SETTINGS_PERMISSION_REQUEST = 0

        const val MANAGE_OVERLAY_PERMISSION_REQUEST = 1

        const val MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 2
    }

    private val context: Context get() = permissionInfoProvider.context

    private val packageManager: PackageManager get() = permissionInfoProvider.packageManager

    private val packageName: String get() = permissionInfoProvider.packageName

    private var startSettingsCallback: StartSettingsCallback? = null

    fun getStartSettingsCallback(): StartSettingsCallback? {
        return startSettingsCallback
    }

    fun setStartSettingsCallback(startSettingsCallback: StartSettingsCallback?) {
        this.startSettingsCallback = startSettingsCallback
    }

    private fun cannotResolveActivity(
        settingsIntent: Intent,
        permissionName: String?,
    ): Boolean {
        // A null result means no installed app handles this settings action.
        val cannotResolveActivity = settingsIntent.resolveActivity(packageManager) == null
        if (cannotResolveActivity) {
            Timber.w("Cannot find application to resolve '$permissionName' permission request!")
        }
        return cannotResolveActivity
    }

    private fun getIntentForPermission(
        intentString: String,
    ): Intent {
        // The package URI opens the settings page for this app.
        return Intent(intentString, Uri.parse("package:$packageName"))
    }

    private fun getWriteSettingsIntentForPermissionOrNull(
        permission: String,
    ): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && permission == Manifest.permission.WRITE_SETTINGS
            && !Settings.System.canWrite(context.applicationContext)) {
            getIntentForPermission(Settings.ACTION_MANAGE_WRITE_SETTINGS)
        } else {
            null
        }
    }

    /**
     * Returns false when no settings screen is needed and true when no app can open one. After a
     * screen is started it throws so the caller stops handling and waits for the settings result.
     */
    @Throws(AbortPermissionHandlingException::class)
    private fun handleSettingsIntent(
        settingsIntent: Intent?,
        permissionName: String?,
        requestCode: Int,
    ): Boolean {
        if (settingsIntent == null) {
            return false
        }
        if (cannotResolveActivity(settingsIntent, permissionName)) {
            return true
        }
        startSettings(settingsIntent, requestCode)
        // Always thrown after starting settings, even when no callback is set.
        throw AbortPermissionHandlingException()
    }

    private fun manageExternalStorageIntentForPermissionOrNull(
        permission: String,
    ): Intent? {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
            && permission == Manifest.permission.MANAGE_EXTERNAL_STORAGE
            && !Environment.isExternalStorageManager()) {
            getIntentForPermission(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
        } else {
            null
        }
    }

    private fun manageOverlayIntentForPermissionOrNull(
        permission: String,
        rooted: Boolean,
    ): Intent? {
        // The overlay settings screen is only offered on first run and on non-rooted devices
        return if (velnonorPreferences.deviceProperties.isFirstRun(true)
            && !rooted
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            && permission == Manifest.permission.SYSTEM_ALERT_WINDOW
            && !Settings.canDrawOverlays(context)) {
            getIntentForPermission(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
        } else {
            null
        }
    }

    private fun startSettings(
        settingsIntent: Intent,
        requestCode: Int,
    ) {
        // Local copy so the field is read once for the null check and the call.
        val startSettingsCallback = startSettingsCallback
        startSettingsCallback?.startSettings(settingsIntent, requestCode)
    }

    @Throws(AbortPermissionHandlingException::class)
    fun handleManageExternalStorage(
        permission: String,
    ): Boolean {
        return handleSettingsIntent(
            manageExternalStorageIntentForPermissionOrNull(permission),
            "Manage external storage",
            MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST
        )
    }

    @Throws(AbortPermissionHandlingException::class)
    fun handleManageOverlay(
        permission: String,
        rooted: Boolean,
    ): Boolean {
        return handleSettingsIntent(
            manageOverlayIntentForPermissionOrNull(permission, rooted),
            "Manage overlay",
            MANAGE_OVERLAY_PERMISSION_REQUEST
        )
    }

    @Throws(AbortPermissionHandlingException::class)
    fun handleWriteSettings(
        permission: String,
    ): Boolean {
        return handleSettingsIntent(
            getWriteSettingsIntentForPermissionOrNull(permission),
            "Write settings",
            WRITE_SETTINGS_PERMISSION_REQUEST
        )
    }
}
