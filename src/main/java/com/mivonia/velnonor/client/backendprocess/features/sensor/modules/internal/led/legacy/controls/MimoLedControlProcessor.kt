/*
 * Drives the front red and green LEDs by writing brightness values into sysfs through a single
 * shell command. process reduces the event colour to on or off per channel, builds two echo writes
 * and hands the combined line to the toolbox's shell executor. Blue is never used, and failures do
 * not reach the caller.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.controls

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedEvent
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.Command

class MimoLedControlProcessor(toolBox: ToolBox) : ILedControlProcessor {
    companion object {
        private const val OFF = 0x00
        private const val ON = 0xFF
        private const val COLOR_RED = "red"
        private const val COLOR_GREEN = "green"
    }

    /**
     * Lazy, so the executor is only read from the toolbox when the first event is processed.
     */
    private val shellCommandExecutor by lazy {
        toolBox.shellCommandExecutor
    }

    private fun createLedColorsEnabledCommand(isRedEnabled: Boolean, isGreenEnabled: Boolean): String {
        val redCommand = createSetBrightnessForColorCommand(COLOR_RED, colorValue(isRedEnabled))
        val greenCommand = createSetBrightnessForColorCommand(COLOR_GREEN, colorValue(isGreenEnabled))
        // Joined with && so the green write runs only if the red write succeeded.
        return "$redCommand && $greenCommand"
    }

    private fun colorValue(enabled: Boolean): Int {
        return if (enabled) ON else OFF
    }

    private fun createSetBrightnessForColorCommand(color: String, value: Int): String {
        return "echo $value > /sys/devices/platform/leds-gpio/leds/led-front-$color/brightness"
    }

    override suspend fun process(ledEvent: LedEvent) {
        val ledColor = ledEvent.ledColor
        // Any positive channel switches that LED fully on: red 10 and green 0 give 255 for red and
        // 0 for green.
        val command = Command(
            createLedColorsEnabledCommand(ledColor.red > 0, ledColor.green > 0)
        )

        // Errors from the executor are dropped here and never reach the caller.
        runCatching {
            shellCommandExecutor.runCommand(command, true)
        }
    }
}
