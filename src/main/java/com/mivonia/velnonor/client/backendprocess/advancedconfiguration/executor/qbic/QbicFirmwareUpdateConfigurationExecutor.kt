/*
 * Applies a firmware-update configuration by passing its url to the QbicController settings,
 * parallel to the application-update executor.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.ConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicFirmwareUpdateConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController

class QbicFirmwareUpdateConfigurationExecutor(
    private val qbicController: QbicController
): ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        // The cast throws ClassCastException for any other Configuration subtype, so dispatch must
        // pair this executor with QbicFirmwareUpdateConfiguration.
        val qbicFirmwareUpdateConfiguration = configuration as QbicFirmwareUpdateConfiguration
        qbicController.settings.setFirmwareUpdateUrl(qbicFirmwareUpdateConfiguration.url)
    }
}
