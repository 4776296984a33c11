/*
 * Nullable enabled flag plus a memory limit expressed as a fraction.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class MemoryWatchdogConfiguration(
    val enabled: Boolean?,
    val maxMemoryLimitFraction: Double
): Configuration
