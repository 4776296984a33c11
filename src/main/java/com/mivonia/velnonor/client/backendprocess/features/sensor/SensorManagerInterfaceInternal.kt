/*
 * Lets internal sensor modules forward a JSON event to the displayer and set the keyboard emulator
 * config, which may be null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor

import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig

interface SensorManagerInterfaceInternal {
    fun onSendEventToDisplayer(event: JsonSensorEvent)

    fun setKeyboardEmulatorConfig(keyboardEmulatorConfig: KeyboardEmulatorConfig?)
}
