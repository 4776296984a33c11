/*
 * Carries one command string as a Configuration; the text is stored as given, without validation.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration

data class QbicDisplayStateChangeConfiguration(
        val command: String
) : Configuration
