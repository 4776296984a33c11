/*
 * Turns LED device commands into calls on a hardware-specific executor. The executor is chosen by
 * the command's device type name, and the command's location decides which LEDs change.
 * turnOffLeds reuses the same path for every device type with a black colour. The remaining
 * InternalSensorController callbacks are empty, so start and close are not needed before
 * onLedCommand.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led

import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.LedDeviceCommand
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.InternalSensorController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor.LedCommandExecutorProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor

class LedController(private val ledCommandExecutorProvider: LedCommandExecutorProvider) : InternalSensorController {

    suspend fun onLedCommand(ledDeviceCommand: LedDeviceCommand) {

        // valueOf needs an exact constant name such as "QBIC" and throws IllegalArgumentException
        // for any other string. The exhaustive when needs a new branch for each added device type.
        val ledCommandExecutor = when(LedDeviceType.valueOf(ledDeviceCommand.deviceType)) {
            LedDeviceType.QBIC -> ledCommandExecutorProvider.getQbicLedCommandExecutor()
            LedDeviceType.MIMO -> ledCommandExecutorProvider.getMimoLedCommandExecutor()
            LedDeviceType.PHILIPS -> ledCommandExecutorProvider.getPhilipsLedCommandExecutor()
            LedDeviceType.PRODVX -> ledCommandExecutorProvider.getProDvxLedCommandExecutor()
            LedDeviceType.T10H2 -> ledCommandExecutorProvider.getT10H2LedCommandExecutor()
        }

        val ledColor = LedColor.from(ledDeviceCommand.ledColor)

        when(ledDeviceCommand.ledLocation) {
            LedLocation.FRONT -> ledCommandExecutor.changeFrontLedColor(ledColor)
            LedLocation.SIDE -> ledCommandExecutor.changeSideLedColor(ledColor)
            // Front is changed before side, so if the front call throws, the side LEDs keep their
            // colour.
            LedLocation.FRONT_SIDE -> {
                ledCommandExecutor.changeFrontLedColor(ledColor)
                ledCommandExecutor.changeSideLedColor(ledColor)
            }
        }

    }

    /**
     * Nothing is sent to the displayer.
     */
    override fun onSendEventToDisplayer(onEvent: (JsonSensorEvent) -> Unit) {
    }

    /**
     * Walks every device type in declaration order, QBIC through T10H2. It sends each one a
     * FRONT_SIDE command with BLACK_COLOR, and the enum's toString yields the name that valueOf
     * expects back.
     */
    suspend fun turnOffLeds(){
        LedDeviceType.values().forEach {
            // A failure on one device type does not stop the others
            runCatching {
                onLedCommand(
                    LedDeviceCommand(
                        it.toString(),
                        LedLocation.FRONT_SIDE,
                        BLACK_COLOR
                    )
                )
            }
        }
    }

    override fun start(config: InternalSensorConfig) {
    }

    override fun close() {
    }

    companion object {
        /**
         * Colour string that turnOffLeds sends; it goes through LedColor.from like any command
         * colour.
         */
        const val BLACK_COLOR = "000000"
    }
}
