/*
 * Immutable snapshot of one device's health readings, sent as JSON in a periodic status message.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status

data class DeviceStatus(
    val deviceId: String,
    val serverStatus: Boolean,
    val battery: Long,
    val wifiDbm: Long,
    val wifiLevel: Long,
    val startCount: Int,
    val crashCount: Int
)
