/*
 * Wraps one nullable string value as an input sensor event.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.events

data class EmbeddedSensorEvent(val value: String?) : InputSensorEvent
