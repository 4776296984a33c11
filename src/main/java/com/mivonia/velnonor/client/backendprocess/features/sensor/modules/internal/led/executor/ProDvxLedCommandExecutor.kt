/*
 * Sets the side LED either through the ProDvx controller or, on other devices, by writing one byte
 * frame to the serial port /dev/ttyS1. Front LED requests are ignored.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor
import info.velnonor.comport.SerialPort
import info.velnonor.wb_tools.ToolBox
import java.io.File

class ProDvxLedCommandExecutor(
    private val toolBox: ToolBox,
    private val proDvxController: ProDvxController,
) : LedCommandExecutor {
    override suspend fun changeFrontLedColor(ledColor: LedColor) {
        // The front LED is left unchanged.
    }

    override suspend fun changeSideLedColor(ledColor: LedColor) {
        // Only the serial branch is wrapped in runCatching, so controller failures reach the
        // caller.
        if (toolBox.deviceTool.isProDvx()) {
            proDvxController.setLeds(red = ledColor.red, green = ledColor.green, blue = ledColor.blue)
        } else {
            runCatching {
                // The stream is closed by use, and any error from opening the port or writing is
                // swallowed.
                SerialPort(
                    File(TTYS1_PORT),
                    BAUDRATE,
                    1,
                    8,
                    0,
                    0,
                    0,
                ).outputStream.use { os ->
                    os.write(byteArrayOf(FIRST_NUMBER))
                    os.write(byteArrayOf(SECOND_NUMBER))
                    // The frame is two header bytes, then 52 groups of four bytes (the luminance
                    // constant, then blue, red, green), then one closing byte, for 2 + 52*4 + 1 =
                    // 211 single-byte writes.
                    var n = 0
                    while (n < 52) {
                        os.write(byteArrayOf(LUMINANCE_NUMBER))
                        os.write(byteArrayOf(ledColor.blue))
                        os.write(byteArrayOf(ledColor.red))
                        os.write(byteArrayOf(ledColor.green))
                        n++
                    }
                    os.write(byteArrayOf(LAST_NUMBER))
                }
            }
        }
    }


    /**
     * Shadows Kotlin's byteArrayOf inside this class and keeps only the low 8 bits, so 0xAA
     * becomes the byte -86 and 300 would become 44.
     */
    private fun byteArrayOf(value: Int): ByteArray {
        return ByteArray(1) { (value and 0xFF).toByte() }
    }

    companion object {
        private const val TTYS1_PORT = "/dev/ttyS1"
        private const val BAUDRATE = 115200
        private const val FIRST_NUMBER = 0x55
        private const val SECOND_NUMBER = 0xAA
        private const val LUMINANCE_NUMBER = 0xf4
        private const val LAST_NUMBER = 0x88
    }
}
