/*
 * Holds one sensor configuration whose fields all default to null, so a partial config can be
 * built; toSensorConfigDto carries only the sensor list onward.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.SensorList
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.SettingsMap

data class Config(
	val uid: String? = null,
	val type: Type? = null,
	val connection: Connection? = null,
	val sensors: SensorList? = null,
	val settings: SettingsMap? = null
)
{
	/**
	 * Passes sensors through unchanged, so the DTO holds null when no sensor list is set.
	 */
	fun toSensorConfigDto(): SensorConfigDto
	{
		return SensorConfigDto(sensors)
	}
}
