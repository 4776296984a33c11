/*
 * Wraps one url string as a Configuration; the class does no checking of its format.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration

data class QbicApplicationUpdateConfiguration(
    val url: String
) : Configuration
