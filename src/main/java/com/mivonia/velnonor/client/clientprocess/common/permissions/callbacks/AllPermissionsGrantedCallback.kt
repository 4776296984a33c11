package com.mivonia.velnonor.client.clientprocess.common.permissions.callbacks

/**
 * Notified by DexterPermissionHandler once every requested permission is granted.
 */
interface AllPermissionsGrantedCallback {

    fun onAllPermissionsGranted()
}
