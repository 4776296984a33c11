/*
 * Holds the list of keyboard emulator rules that Gson reads from a JSON "rules" array, passed on
 * as an internal sensor config.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

data class KeyboardEmulatorConfig(
    @SerializedName("rules")
    val keyboardEmulatorRules: List<KeyboardEmulatorRule>
) : InternalSensorConfig
