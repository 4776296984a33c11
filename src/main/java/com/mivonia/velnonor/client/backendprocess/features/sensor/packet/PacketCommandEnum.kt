/*
 * Maps each packet command to its wire string, used both for output and for lookup.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.packet

enum class PacketCommandEnum(val command: String) {

    WB_HELLO("wb-hello"),
    WB_SIGNAL("wb-signal"),
    WB_LOG("wb-log"),
    WB_GET_CONFIG("wb-get-config"),
    WB_PING("wb-ping"),
    WB_PONG("wb-pong"),
    WB_RESTART("wb-restart"),
    WB_SET_CONFIG("wb-set-config"),
    WB_GET_CONTENT("wb-get-content"),
    WB_SET_CONTENT("wb-set-content");

    /**
     * String templates therefore yield the wire form, e.g. "wb-hello" rather than "WB_HELLO".
     */
    override fun toString(): String = command

    companion object {
        @JvmStatic
        operator fun get(command: String): PacketCommandEnum {
            // Linear, case-sensitive search over all values: "wb-ping" gives WB_PING, while
            // "WB-PING" throws IllegalArgumentException.
            return values().find { it.command == command } ?: throw IllegalArgumentException("Unknown PacketCommand $command")
        }
    }
}
