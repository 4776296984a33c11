/*
 * Holds one url string as a Configuration; equality, copy and toString come from the data class.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration

data class QbicFirmwareUpdateConfiguration(
        val url: String
) : Configuration
