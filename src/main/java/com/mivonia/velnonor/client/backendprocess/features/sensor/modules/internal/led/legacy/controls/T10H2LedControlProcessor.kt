/*
 * Passes the event's red, green and blue values straight to the T10H2 LED control, with no
 * conversion, location handling or error catching, so failures propagate to the caller.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEvent
import info.velnonor.custom_led.t10h2.T10H2LedControl

class T10H2LedControlProcessor(
    private val t10H2LedControl: T10H2LedControl
) : ILedControlProcessor {
    override suspend fun process(ledEvent: LedEvent) {
        val ledColor = ledEvent.ledColor
        t10H2LedControl.setLedColor(ledColor.red, ledColor.green, ledColor.blue)
    }
}
