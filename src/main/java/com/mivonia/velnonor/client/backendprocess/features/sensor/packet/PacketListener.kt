/*
 * Callbacks tied to a sending SensorInterface; hello, signal and log receive JSON data, while
 * config, content, restart and read-error callbacks receive only the sender.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorInterface

import org.json.JSONObject

interface PacketListener {
    fun onHelloSaid(data: JSONObject, sender: SensorInterface)
    fun onSignal(data: JSONObject, sender: SensorInterface)
    fun onSensorLogObtained(data: JSONObject, sender: SensorInterface)
    fun onConfigRequested(sender: SensorInterface)
    fun onContentDataRequested(sender: SensorInterface)
    fun restartSensor(sender: SensorInterface)
    fun onReadError(sender: SensorInterface)
}
