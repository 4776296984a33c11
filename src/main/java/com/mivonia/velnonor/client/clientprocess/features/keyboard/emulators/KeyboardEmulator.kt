/*
 * Base for the key-event emulators. It holds the rule set by init, which subclasses read to choose
 * ids, events and their return value. It also serialises every event with Gson before passing the
 * string to the SensorEventProvider.
 */
package com.mivonia.velnonor.client.clientprocess.features.keyboard.emulators

import android.view.KeyEvent
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.EmbeddedSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorRule
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider

abstract class KeyboardEmulator(
    private val gson: Gson,
    private val sensorEventProvider: SensorEventProvider,
) {
    companion object {
        private const val SENSOR_FORMAT = "sensor"
        const val DISPLAYER_TARGET = "displayer"
    }

    var keyboardEmulatorRule: KeyboardEmulatorRule? = null
    abstract fun handle(keyEvent: KeyEvent): Boolean
    abstract fun close()

    fun postSensorEvent(id: String?, event: String?, value: String?) {
        // Only the format "sensor" produces a JsonSensorEvent carrying id and event. Any other
        // format, or no rule at all, sends an EmbeddedSensorEvent with just the value.
        val newEvent = if (keyboardEmulatorRule?.format == SENSOR_FORMAT)
            JsonSensorEvent(id, event, value) else EmbeddedSensorEvent(value)
        sensorEventProvider.post(gson.toJson(newEvent))
    }

    open fun init(keyboardEmulatorRule: KeyboardEmulatorRule) {
        this.keyboardEmulatorRule = keyboardEmulatorRule
    }
}
