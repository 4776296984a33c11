/*
 * Forwards side LED colours to the Philips controller and leaves the front LED untouched.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor

class PhilipsLedCommandExecutor(private val philipsController: PhilipsController) :
    LedCommandExecutor {
    override suspend fun changeFrontLedColor(ledColor: LedColor) {
        // The front LED is left unchanged.
    }

    override suspend fun changeSideLedColor(ledColor: LedColor) {
        // turnOff comes from ledColor.isBlack(), and the RGB channels are passed through as they
        // are, even when turnOff is set.
        philipsController.changeLedColor(
            turnOff = ledColor.isBlack(),
            red = ledColor.red,
            green = ledColor.green,
            blue = ledColor.blue
        )

    }
}
