/*
 * Immutable single Boolean flag wrapped as a Configuration and compared by value.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class WifiAlwaysOnConfiguration(
    val enabled: Boolean
) : Configuration
