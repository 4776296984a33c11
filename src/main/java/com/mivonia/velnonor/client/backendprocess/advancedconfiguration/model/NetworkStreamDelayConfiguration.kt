/*
 * Nullable enabled flag paired with a required Long stream delay.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class NetworkStreamDelayConfiguration(
    val enabled: Boolean?,
    val delay: Long
): Configuration
