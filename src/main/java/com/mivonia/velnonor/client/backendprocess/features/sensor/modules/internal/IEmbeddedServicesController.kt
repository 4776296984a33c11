/*
 * Declares the contract for embedded services: they start with an internal sensor manager, take
 * displayer and internal sensor events through suspending handlers, can switch the LEDs off, and
 * close synchronously.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal

import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManagerInterfaceInternal
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent

interface IEmbeddedServicesController {
    fun startEmbeddedServices(sensorManagerInterfaceInternal: SensorManagerInterfaceInternal)
    suspend fun onDisplayerSensorEvent(displayerSensorEvent: DisplayerSensorEvent)
    suspend fun onInternalSensorEvent(internalSensorEvent: InternalSensorEvent)
    suspend fun turnLedsOff()
    fun closeEmbeddedServices()
}
