/*
 * Callback interface through which an obtained InputPacket is handed to its receiver.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

interface InputPacketListener {
    fun onPacketObtained(packet: InputPacket)
}
