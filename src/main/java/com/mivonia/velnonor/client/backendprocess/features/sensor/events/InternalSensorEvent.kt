/*
 * Pairs a configured sensor Type with a required, non-null message for an internal sensor event.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type

data class InternalSensorEvent(val sensorType: Type, val message: String)
