/*
 * Wraps a single Boolean flag as a Configuration in the qbic package, compared by value.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.qbic

import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.Configuration

data class QbicHdmiCecConfiguration(
        val enabled: Boolean
) : Configuration
