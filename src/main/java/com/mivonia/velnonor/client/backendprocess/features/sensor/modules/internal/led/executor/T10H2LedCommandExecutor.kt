/*
 * Forwards side LED colours to the T10H2 LED control as red, green and blue, while front LED
 * requests do nothing.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor
import info.velnonor.custom_led.t10h2.T10H2LedControl

class T10H2LedCommandExecutor(private val t10H2LedControl: T10H2LedControl) : LedCommandExecutor {
    override suspend fun changeFrontLedColor(ledColor: LedColor) {
        // The front LED is left unchanged.
    }

    override suspend fun changeSideLedColor(ledColor: LedColor) {
        // There is no error handling here, so any exception from setLedColor reaches the caller.
        t10H2LedControl.setLedColor(
            red = ledColor.red,
            green = ledColor.green,
            blue = ledColor.blue
        )
    }
}
