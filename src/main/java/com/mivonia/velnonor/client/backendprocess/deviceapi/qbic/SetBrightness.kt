/*
 * Writes the brightness level to the "display_brightness" key as a SETTINGS-type value.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setBrightness(level: Int): Boolean {
    return setSettingsOrPropValue("display_brightness", level, Settings.Type.SETTINGS)
}
