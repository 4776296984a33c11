/*
 * Lists the two kinds of port a PortDetails can carry, USB or serial.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.common

enum class PortType
{
	USB, SERIAL
}
