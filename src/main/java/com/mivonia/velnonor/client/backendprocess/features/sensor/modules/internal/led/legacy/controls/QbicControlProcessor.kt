/*
 * Forwards the event colour to the Qbic controller for the front LED, the side LED or both, chosen
 * by the event's location string. Only the exact strings front, side and front,side match. Any
 * other value, such as side,front or one with spaces, changes nothing. Controller errors are not
 * caught here.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.qbic.led.QbicLedType
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEvent

class QbicControlProcessor(
    private val qbicController: QbicController
) : ILedControlProcessor {

    private suspend fun setFrontLedColor(ledColor: LedColor) =
        qbicController.setLedColor(QbicLedType.FRONT_LED, ledColor.red, ledColor.green, ledColor.blue)

    private suspend fun setSideLedColor(ledColor: LedColor) =
        qbicController.setLedColor(QbicLedType.SIDE_LED, ledColor.red, ledColor.green, ledColor.blue)

    override suspend fun process(ledEvent: LedEvent) {
        val ledColor = ledEvent.ledColor

        when (ledEvent.locationType) {
            "front" -> setFrontLedColor(ledColor)
            "side" -> setSideLedColor(ledColor)
            "front,side" -> {
                // Front is set first; the side call starts only after the front call returns.
                setFrontLedColor(ledColor)
                setSideLedColor(ledColor)
            }
        }
    }
}
