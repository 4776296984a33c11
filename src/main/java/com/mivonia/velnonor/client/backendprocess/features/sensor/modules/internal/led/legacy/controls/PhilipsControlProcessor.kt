/*
 * Sends a binary frame over a short-lived TCP connection to the local host, on the port carried by
 * the event. getCommandArray builds a 9-byte frame: a fixed four-byte header, then a five-byte
 * body. The body is either a fixed all-off block for black, or a flag followed by red, green, blue
 * and a check byte from mergedXORInt. A new socket is opened and closed for every event.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEvent
import java.io.OutputStream
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket

// socket send commands to process local
class PhilipsControlProcessor : ILedControlProcessor {

    private fun getCommandArray(ledColor: LedColor): ByteArray {
        val data = arrayListOf(0x09.toByte(), 0x01.toByte(), 0x00.toByte(), 0xF3.toByte())
        data.addAll(
            if (ledColor.isBlack()) {
                arrayOf(
                    0x00.toByte(),
                    0x00.toByte(),
                    0x00.toByte(),
                    0x00.toByte(),
                    0xFB.toByte()
                )
            } else {
                // toByte keeps only the low eight bits of each channel, so 300 is sent as 44.
                arrayOf(
                    0x01.toByte(),
                    ledColor.red.toByte(),
                    ledColor.green.toByte(),
                    ledColor.blue.toByte(),
                    mergedXORInt(ledColor).toByte()
                )
            }
        )
        return data.toByteArray()
    }

    /**
     * XOR of a fixed seed with all three channels; XOR is order independent, so listing green,
     * blue, red gives the same value as red, green, blue. For red 0x10, green 0x20, blue 0x00 the
     * result is 0xCA. Sign extension from toByte may set high bits, but the caller's toByte keeps
     * only the low byte.
     */
    private fun mergedXORInt(ledColor: LedColor) =
        0xFA.toByte().toInt() xor
                // hex: green value
                ledColor.green.toByte().toInt() xor
                // hex: blue value
                ledColor.blue.toByte().toInt() xor
                // hex: red value
                ledColor.red.toByte().toInt()

    override suspend fun process(ledEvent: LedEvent) {
        val commandArray = getCommandArray(ledEvent.ledColor)

        runCatching {
            // use closes the stream and socket after each send; connect, option or write failures
            // are swallowed by runCatching.
            Socket().use { socket ->
                socket.connect(InetSocketAddress(InetAddress.getLocalHost(), ledEvent.port))
                socket.soTimeout = 100
                socket.tcpNoDelay = true
                socket.sendBufferSize = 64
                socket.getOutputStream().use { out: OutputStream ->
                    out.write(commandArray)
                    out.flush()
                }
            }
        }
    }
}
