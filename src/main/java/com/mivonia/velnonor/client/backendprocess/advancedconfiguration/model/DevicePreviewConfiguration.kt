/*
 * Preview flag plus an optional delay in milliseconds, null when omitted.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class DevicePreviewConfiguration(
    val enabled: Boolean,
    val previewDelayMs: Long? = null
): Configuration
