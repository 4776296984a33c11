/*
 * Configuration model holding one non-null flag for device IR handling.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class DeviceIrHandlingConfiguration(
    val enabled: Boolean
): Configuration
