/*
 * Internal sensor lifecycle: start with a config, close it, and register a callback that receives
 * the JSON sensor events bound for the displayer.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

interface InternalSensorController {
    fun start(config: InternalSensorConfig)
    fun close()
    fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit)
}
