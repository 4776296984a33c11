/*
 * Holds the package name of the Android system UI process.
 */
package com.mivonia.velnonor.client.common

object Constants {
    const val PACKAGE_NAME_SYSTEM_UI = "com.android.systemui"
}
