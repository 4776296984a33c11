/*
 * Wraps a JSON packet; toString frames it as |:{...}:| for sending.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

import org.json.JSONObject

data class OutputPacket(val packet: JSONObject) {
    override fun toString() = "|:$packet:|"
}
