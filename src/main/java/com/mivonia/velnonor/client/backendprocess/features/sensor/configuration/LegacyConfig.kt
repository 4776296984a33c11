/*
 * An older config shape where type is a raw String and sensors is a SettingsMap, with no field
 * defaults.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.SettingsMap

data class LegacyConfig(
	val uid: String?,
	val id: String?,
	val type: String?,
	val sensors: SettingsMap?,
	val settings: SettingsMap?
)
