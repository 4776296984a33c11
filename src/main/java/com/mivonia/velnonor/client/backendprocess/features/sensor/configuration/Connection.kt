/*
 * Serial link settings where every field but readMode defaults to null, and readMode falls back to
 * ReadMode.DEFAULT.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

data class Connection(
	val baudrate: Int? = null,
	val port: String? = null,
	val dataBits: Int? = null,
	val stopBits: Int? = null,
	val parity: Int? = null,
	val flowControl: Int? = null,
	val readMode: ReadMode = ReadMode.DEFAULT
)
