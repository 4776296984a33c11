/*
 * Moves the stored showDeviceInfo flag, defaulting to false, into the device-name setting and
 * clears the old key; once that key is absent it does nothing.
 */
package com.mivonia.velnonor.client.preference.migrations

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

object ShowDeviceNameMigration : Migration {
    override fun execute(velnonorPreferences: VelnonorPreferences) {
        with(velnonorPreferences.uiSettings) {
            if (preferences.contains("showDeviceInfo")) {
                setShowDeviceNameEnabled(getShowDeviceInfoEnabled(false))
                setShowDeviceInfoEnabled(null)
            }
        }
    }
}
