/*
 * Defines the sensor manager contract. It takes a configuration string, content changes, and
 * internal or displayer sensor events. It reports back through registered Listener observers,
 * which send events to the displayer, answer content-data requests and set the keyboard emulator
 * config. A companion counter is shared by all implementations.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent

import info.velnonor.utils.observable.IObservable

interface ISensorManager: IObservable<ISensorManager.Listener> {

    fun setConfiguration(configuration: String)

    fun onContentChanged(contentChangedEvent: ContentChangedEvent)

    fun onInternalSensorEvent(internalSensorEvent: InternalSensorEvent)

    fun onDisplayerSensorEvent(displayerSensorEvent: DisplayerSensorEvent)

    fun clearConfiguration()

    fun turnLedsOff()

    fun isWorking(): Boolean

    companion object {
        // Reading the counter returns its value and resets it to zero.
        var numberOfSensorEvents: Long = 0
            get() {
                // Each read returns only the events counted since the previous read: if the field
                // has reached 3, the first read gives 3 and an immediate second read gives 0.
                val buf = field
                field = 0L
                return buf
            }
    }

    fun getConnectedPorts(): List<PortDetails>

    interface Listener {
        fun onSendSensorEventToDisplayer(event: JsonSensorEvent)
        fun onContentDataRequested(senderId: String)
        fun setKeyboardEmulatorConfig(keyboardEmulatorConfig: KeyboardEmulatorConfig?)
    }
}
