/*
 * Holds the connection and topic settings for an MQTT client that serves as an
 * InternalSensorConfig. Only address, port and topic are required. Path, username, password and
 * the rules list, which reuses the external GenericReaderSettingsDto type, default to null.
 * sendDeviceStatus defaults to false and deviceStatusTopic to null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic.GenericReaderSettingsDto
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

data class MqttClientConfig(
    val address: String,
    val port: Int,
    val topic: String,
    val path: String? = null,
    val username: String? = null,
    val password: String? = null,
    val rules: List<GenericReaderSettingsDto>? = null,
    val sendDeviceStatus: Boolean = false,
    val deviceStatusTopic: String? = null,
) : InternalSensorConfig
