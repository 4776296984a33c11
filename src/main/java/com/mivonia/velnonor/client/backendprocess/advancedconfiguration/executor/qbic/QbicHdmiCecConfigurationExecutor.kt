/*
 * Applies an HDMI-CEC configuration by writing its enabled flag to the QbicController settings.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.executor.ConfigurationExecutor
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic.QbicHdmiCecConfiguration
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController

class QbicHdmiCecConfigurationExecutor(
    private val qbicController: QbicController
): ConfigurationExecutor {

    override suspend fun execute(configuration: Configuration) {
        // The cast fails with ClassCastException for other types.
        val qbicHdmiCecConfiguration = configuration as QbicHdmiCecConfiguration
        // The setter takes a string, so the Boolean is passed in its toString() form, "true" or
        // "false".
        qbicController.settings.setHdmiCecStatus(qbicHdmiCecConfiguration.enabled.toString())
    }
}
