/*
 * Builds incoming packets, each a command paired with a JSON data object, either from loose id,
 * event and value strings or by parsing a JSON string that carries cmd and data. Both factories
 * rethrow IllegalArgumentException as JSONException, so callers handle one exception type.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

import org.json.JSONException
import org.json.JSONObject

data class InputPacket(val command: PacketCommandEnum, val data: JSONObject) {
    companion object {
        @Throws(JSONException::class)
        fun createGenericPacket(id: String?, event: String?, value: String?): InputPacket? {
            // Returns null only when all three inputs are null; one non-null field is enough, e.g.
            // only event gives data {"event": ...}.
            return if (id == null && event == null && value == null) {
                null
            } else {
                try {
                    val data = JSONObject()
                    if (id != null)
                        data.put("id", id)
                    if (event != null)
                        data.put("event", event)
                    if (value != null)
                        data.put("value", value)

                    // Generic input is always tagged WB_SIGNAL, whatever the fields hold.
                    InputPacket(
                        PacketCommandEnum.WB_SIGNAL,
                        data
                    )
                } catch (e: IllegalArgumentException) {
                    throw JSONException(e.message)
                }
            }
        }

        @Throws(JSONException::class)
        fun createVelnonorPacket(packet: String): InputPacket {
            try {
                val obj = JSONObject(packet)
                // An unknown cmd such as "foo" makes PacketCommandEnum.get throw
                // IllegalArgumentException, rethrown below as JSONException; a missing cmd or data
                // key already fails with JSONException.
                return InputPacket(
                    PacketCommandEnum[obj.getString("cmd")],
                    obj.getJSONObject("data")
                )
            } catch (e: IllegalArgumentException) {
                throw JSONException(e.message)
            }
        }
    }
}
