/*
 * Configuration model carrying one non-null flag for debug mode.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class DebugModeConfiguration(
    val enabled: Boolean
): Configuration
