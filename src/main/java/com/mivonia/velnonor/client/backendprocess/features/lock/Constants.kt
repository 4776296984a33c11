/*
 * Fixed strings for the lock feature: a manufacturer value, two package names, three app folder
 * paths, the boot animation path and the lock list file name.
 */
package com.mivonia.velnonor.client.backendprocess.features.lock

object Constants {

    const val BEELINK_MANUFACTURER = "AZW"
    const val SYSTEM_UI_PACKAGE_NAME = "com.android.systemui"
    const val SYSTEM_WEB_VIEW_PACKAGE_NAME = "com.android.webview"

    const val DATA_APP_FOLDER = "/data/app"
    const val SYSTEM_APP_FOLDER = "/system/app"
    const val SYSTEM_PRIV_APP_FOLDER = "/system/priv-app"

    const val BOOT_ANIM_PATH = "/system/media/bootanimation.zip"

    const val LOCK_LIST_JSON_FILE_NAME = "lock-list.json"
}
