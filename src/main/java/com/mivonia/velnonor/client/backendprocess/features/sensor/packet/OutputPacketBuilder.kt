/*
 * Mutable builder for OutputPacket: set command and data, directly or through the data block, then
 * call build.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

import org.json.JSONObject

@OutputPacketDSL
class OutputPacketBuilder {
    private val packet = JSONObject()
    var command: PacketCommandEnum? = null
    var data = JSONObject()

    fun build(): OutputPacket {
        // A null command leaves the cmd key out entirely; data is always written.
        command?.let { packet.put("cmd", it.command) }
        packet.put("data", data)
        return OutputPacket(packet)
    }

    fun data(block: OutputPacketDataBuilder.() -> Unit) {
        val d = OutputPacketDataBuilder()
        d.block()
        data = d.build()
    }
}
