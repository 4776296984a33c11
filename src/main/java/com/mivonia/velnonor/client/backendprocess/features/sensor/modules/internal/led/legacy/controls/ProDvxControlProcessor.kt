/*
 * Streams a colour frame to the serial port /dev/ttyS1 at 115200 baud, opening the port afresh for
 * each event. The frame is a two-byte start marker, then 52 four-byte groups, then a single end
 * byte, 211 bytes in all. Each group holds a fixed marker and the event's blue, red and green
 * values. Errors are swallowed.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEvent
import info.velnonor.comport.SerialPort
import java.io.File

class ProDvxControlProcessor : ILedControlProcessor {
    companion object {
        private const val TTYS1_PORT = "/dev/ttyS1"
        private const val BAUDRATE = 115200
        private const val LUMINANCE_NUMBER = 0xF4
        private const val FIRST_NUMBER = 0x55
        private const val SECOND_NUMBER = 0xAA
        private const val LAST_NUMBER = 0x88
    }

    /**
     * Takes an Int and masks it to the low byte before using the library vararg form, so 0x1F4
     * writes 0xF4 and -1 writes 0xFF.
     */
    private fun byteArrayOf(value: Int): ByteArray {
        return byteArrayOf((value and 0xFF).toByte())
    }

    override suspend fun process(ledEvent: LedEvent) {
        val ledColor = ledEvent.ledColor

        runCatching {
            // use closes the output stream after the end byte; any failure to open or write is
            // dropped by runCatching.
            SerialPort(File(TTYS1_PORT), BAUDRATE, 1, 8, 0, 0, 0).outputStream.use { outputStream ->
                outputStream.write(byteArrayOf(FIRST_NUMBER))
                outputStream.write(byteArrayOf(SECOND_NUMBER))
                // Every group repeats the same colour, and the order inside a group is blue, red,
                // green rather than RGB.
                repeat(52) {
                    outputStream.write(byteArrayOf(LUMINANCE_NUMBER))
                    outputStream.write(byteArrayOf(ledColor.blue))
                    outputStream.write(byteArrayOf(ledColor.red))
                    outputStream.write(byteArrayOf(ledColor.green))
                }
                outputStream.write(byteArrayOf(LAST_NUMBER))
            }
        }
    }
}
