/*
 * Names a device API by string, with an optional, nullable enabled flag.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class DeviceApiConfiguration(
    val enabled: Boolean?,
    val api: String
): Configuration
