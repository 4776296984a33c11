/*
 * Sets both the front and the side LED through the Qbic controller, passing red, green and blue
 * unchanged. The two calls differ only in the QbicLedType they select.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicController
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.qbic.led.QbicLedType
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor

class QbicLedCommandExecutor(
    private val qbicController: QbicController
) : LedCommandExecutor {
    override suspend fun changeFrontLedColor(ledColor: LedColor) {
        // Unlike the other executors here, this backend actually changes the front LED.
        qbicController.setLedColor(
            ledType = QbicLedType.FRONT_LED,
            red = ledColor.red,
            green = ledColor.green,
            blue = ledColor.blue
        )
    }

    override suspend fun changeSideLedColor(ledColor: LedColor) {
        qbicController.setLedColor(
            ledType = QbicLedType.SIDE_LED,
            red = ledColor.red,
            green = ledColor.green,
            blue = ledColor.blue
        )
    }
}
