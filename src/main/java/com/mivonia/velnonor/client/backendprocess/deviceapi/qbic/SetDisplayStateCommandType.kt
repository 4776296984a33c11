/*
 * Writes the display command type to the "persist.sys.display-command" key as a PROP-type value.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic

internal suspend fun Settings.setDisplayStateCommandType(type: Int): Boolean {
    return setSettingsOrPropValue("persist.sys.display-command", type, Settings.Type.PROP)
}
