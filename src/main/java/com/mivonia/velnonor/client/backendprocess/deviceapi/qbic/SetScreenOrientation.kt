/*
 * Writes the rotation integer to the "screen_orientation" SETTINGS key and returns the write's
 * Boolean result.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setScreenOrientation(rotationInt: Int): Boolean {
    return setSettingsOrPropValue("screen_orientation", rotationInt, Settings.Type.SETTINGS)
}
