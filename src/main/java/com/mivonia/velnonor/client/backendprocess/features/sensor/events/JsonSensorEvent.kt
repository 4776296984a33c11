/*
 * An input event whose id, event and value strings each default to null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

data class JsonSensorEvent(val id: String? = null, val event: String? = null, val value: String? = null) : InputSensorEvent
