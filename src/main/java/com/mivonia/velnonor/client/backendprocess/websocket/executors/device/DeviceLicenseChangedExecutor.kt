/*
 * Updates the stored license type when the websocket reports a different one. The incoming name is
 * parsed with LicenseType.valueOf inside runCatching, so a name that matches no constant is
 * dropped silently and the preference is left alone. Otherwise the parsed type is compared with
 * the stored one, which is read with "UNDEFINED" as the fallback, and it is written by name only
 * when the two differ.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.device

import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device.DeviceLicenseChangedCommand
import com.mivonia.velnonor.client.common.license.LicenseType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

class DeviceLicenseChangedExecutor(
    private val velnonorPreferences: VelnonorPreferences
) : WebSocketCommandExecutor {
    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        webSocketCommand as DeviceLicenseChangedCommand
        webSocketCommand.licenseType.runCatching { LicenseType.valueOf(this) }.onSuccess { newLicenseType ->
            val prefLicenseType = LicenseType.valueOf(velnonorPreferences.deviceProperties.getLicenseType("UNDEFINED"))
            if (newLicenseType != prefLicenseType) {
                velnonorPreferences.deviceProperties.setLicenseType(newLicenseType.name)
            }
        }
    }
}
