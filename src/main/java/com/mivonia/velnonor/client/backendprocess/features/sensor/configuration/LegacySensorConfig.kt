/*
 * Groups sensor device sections, each nullable; keyboardEmulators holds one LegacyConfig, while
 * usbPrinter, gpio and lifting remain raw Gson JsonObject trees.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

import com.google.gson.JsonObject

data class LegacySensorConfig(
    val m5devices : List<LegacyConfig>?,
    val keyboardEmulators: LegacyConfig?,
    val usbDevices : List<LegacyConfig>?,
    val embeddedServices : List<LegacyConfig>?,
    val serialDevices: List<LegacyConfig>?,
    val serialSettings: SerialSettings?,
    val usbPrinter: JsonObject?,
    val gpio: JsonObject?,
    val lifting: JsonObject?,
)
