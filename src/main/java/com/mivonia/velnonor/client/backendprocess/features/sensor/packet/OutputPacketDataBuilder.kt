/*
 * Builds the data object of an outgoing packet, writing the optional id and event under
 * SensorConstants keys when build runs.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

import com.mivonia.velnonor.client.backendprocess.common.JsonObjectBuilder
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.SensorConstants

import org.json.JSONObject

@OutputPacketDSL
class OutputPacketDataBuilder {
    private val packet = JSONObject()
    var id: String? = null
    var event: JSONObject? = null

    fun build(): JSONObject {
        id?.let { packet.put(SensorConstants.ATTR_DATA_ID, it) }
        event?.let { packet.put(SensorConstants.ATTR_DATA_EVENT, it) }
        return packet
    }

    /**
     * Internal, so the event block is only usable inside this module; it replaces any event set
     * before.
     */
    internal fun event(block: JsonObjectBuilder.() -> Unit) {
        val d = JsonObjectBuilder()
        d.block()
        event = d.build()
    }
}
