/*
 * Holds a sensor message text with an optional topic, broker address, port, path and credentials,
 * each defaulting to null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt

data class MqttSensorMessage(
    val message: String,
    val topic: String? = null,
    val address: String? = null,
    val port: Int? = null,
    val path: String? = null,
    val username: String? = null,
    val password: String? = null
)
