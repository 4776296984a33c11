/*
 * Describes one port by name and type; pid, vid and description default to "-".
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.common

data class PortDetails(
	val port: String,
	val type: PortType,
	val pid: String = "-",
	val vid: String = "-",
	val description: String = "-"
)
