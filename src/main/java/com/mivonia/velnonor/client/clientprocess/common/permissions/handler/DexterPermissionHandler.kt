package com.mivonia.velnonor.client.clientprocess.common.permissions.handler

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.mivonia.velnonor.client.clientprocess.common.permissions.PermissionInfoProvider
import com.mivonia.velnonor.client.clientprocess.common.permissions.callbacks.AllPermissionsGrantedCallback

/**
 * Requests runtime permissions through Dexter and requests the denied ones again until every one
 * is granted.
 */
class DexterPermissionHandler(
    private val permissionInfoProvider: PermissionInfoProvider,
) : MultiplePermissionsListener {

    /**
     * Read from the provider on each access rather than stored.
     */
    private val context: Context get() = permissionInfoProvider.context

    private var allPermissionsGrantedCallback: AllPermissionsGrantedCallback? = null

    fun getAllPermissionsGrantedCallback(): AllPermissionsGrantedCallback? {
        return allPermissionsGrantedCallback
    }

    fun setAllPermissionsGrantedCallback(
        allPermissionsGrantedCallback: AllPermissionsGrantedCallback?,
    ) {
        this.allPermissionsGrantedCallback = allPermissionsGrantedCallback
    }

    private fun getDeniedPermissions(multiplePermissionsReport: MultiplePermissionsReport): List<String> {
        val deniedPermissions = mutableListOf<String>()
        for (permission in multiplePermissionsReport.deniedPermissionResponses) {
            deniedPermissions.add(permission.permissionName)
        }
        return deniedPermissions
    }

    fun grantPermissionsWithDexter(permissionList: List<String>) {
        // The context must be an AppCompatActivity; the cast throws otherwise.
        Dexter.withContext(context as AppCompatActivity)
            .withPermissions(permissionList)
            .withListener(this)
            .check()
    }

    override fun onPermissionRationaleShouldBeShown(
        permissionRequestList: List<PermissionRequest>,
        permissionToken: PermissionToken,
    ) {
        // Continues straight to the system prompt without showing any rationale of its own.
        permissionToken.continuePermissionRequest()
    }

    override fun onPermissionsChecked(multiplePermissionsReport: MultiplePermissionsReport) {
        if (multiplePermissionsReport.areAllPermissionsGranted()) {
            // Local copy so the field is read once for the null check and the call.
            val allPermissionsGrantedCallback = allPermissionsGrantedCallback
            allPermissionsGrantedCallback?.onAllPermissionsGranted()
            return
        }
        // Only the denied permissions are requested again, and this listener handles that result
        // too.
        grantPermissionsWithDexter(getDeniedPermissions(multiplePermissionsReport))
    }
}
