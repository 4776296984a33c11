/*
 * Holds a displayer event's id, event and value, where event and value are untyped and nullable.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

data class DisplayerSensorEventData(
    val id: String?,
    val event: Any?,
    val value: Any?
)
