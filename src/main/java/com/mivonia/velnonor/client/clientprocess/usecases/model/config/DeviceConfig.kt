/*
 * Plain device settings with every field nullable and defaulting to null, so callers fill only
 * what they know.
 */
package com.mivonia.velnonor.client.clientprocess.usecases.model.config

data class DeviceConfig(
    val url: String? = null,
    val deviceType: String? = null,
    val runningMode: String? = null,
    val isDebugLogEnabled: Boolean? = null,
)
