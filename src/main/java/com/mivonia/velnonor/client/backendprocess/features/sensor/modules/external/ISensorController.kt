/*
 * Declares the operations of a sensor controller: start with a coroutine scope and the external
 * sensor manager interface, stop, list connected ports, explore for sensors, handle displayer
 * sensor events and send text messages.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external

import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorManagerInterfaceExternal
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import kotlinx.coroutines.CoroutineScope

interface ISensorController {

    fun start(
        coroutineScope: CoroutineScope,
        sensorManagerInterfaceExternal: SensorManagerInterfaceExternal,
    )

    fun stop()

    fun getConnectedPorts(): List<PortDetails>

    fun exploreSensors()

    suspend fun onDisplayerSensorEvent(displayerSensorEvent: DisplayerSensorEvent)

    /**
     * The three transmit variants differ only in how the target is chosen: by id, by port name or
     * by configured Type.
     */
    suspend fun transmitById(id: String, message: String)
    suspend fun transmitByPort(port: String, message: String)
    suspend fun transmitByType(type: Type, message: String)

}
