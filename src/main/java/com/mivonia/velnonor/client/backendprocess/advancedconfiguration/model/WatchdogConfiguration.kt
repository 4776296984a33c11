/*
 * Single Boolean flag as a Configuration; data class equality compares instances by that flag.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class WatchdogConfiguration(
    val enabled: Boolean
) : Configuration
