/*
 * Writes whether the screen is on to the "display_state" key as a SETTINGS-type value.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setDisplayStateValue(isScreenOn: Boolean): Boolean {
    return setSettingsOrPropValue("display_state", isScreenOn, Settings.Type.SETTINGS)
}
