/*
 * Listen address and port for the UDP controller; start refuses the config when either is null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.udp

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

data class UdpServerConfig(
    val address: String?,
    val port: Int?
) : InternalSensorConfig
