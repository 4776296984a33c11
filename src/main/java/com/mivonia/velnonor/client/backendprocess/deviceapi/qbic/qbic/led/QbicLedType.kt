/*
 * Enumerates two LED kinds, each carrying the string key that identifies it.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.qbic.led

enum class QbicLedType(val key: String) {

	FRONT_LED("front_led"),
	SIDE_LED("side_led");
}
