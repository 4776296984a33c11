/*
 * Drives the side LED through root shell commands that write sysfs brightness files, and ignores
 * front LED requests. Each channel is only on or off, and blue is never used.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.executor

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led.legacy.LedColor
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.shell.Command
import info.velnonor.wb_tools.shell.ShellCommandExecutor

class MimoLedCommandExecutor(toolBox: ToolBox) : LedCommandExecutor {
    /**
     * Looked up from toolBox on first use, not at construction.
     */
    private val shellCommandExecutor: ShellCommandExecutor by lazy { toolBox.shellCommandExecutor }

    override suspend fun changeFrontLedColor(ledColor: LedColor) {
        // The front LED is left unchanged.
    }

    override suspend fun changeSideLedColor(ledColor: LedColor) {
        val command = Command(
            commandString = createLedColorsEnabledCommand(
                isRedEnabled = ledColor.red > 0,
                isGreenEnabled = ledColor.green > 0
            )
        )
        // Any failure from the shell run is swallowed, so the call returns normally either way.
        runCatching {
            shellCommandExecutor.runCommand(command, asRoot = true)
        }
    }

    private fun colorValue(enabled: Boolean): Int = if (enabled) ON else OFF

    /**
     * For red 10 and green 0 this yields "echo 255 > .../led-front-red/brightness && echo 0 >
     * .../led-front-green/brightness". The && means green is written only if the red write
     * succeeds.
     */
    private fun createLedColorsEnabledCommand(isRedEnabled: Boolean, isGreenEnabled: Boolean) =
        createSetBrightnessForColorCommand(
            color = COLOR_RED,
            value = colorValue(enabled = isRedEnabled)
        ) + " && " + createSetBrightnessForColorCommand(
            color = COLOR_GREEN,
            value = colorValue(enabled = isGreenEnabled)
        )

    private fun createSetBrightnessForColorCommand(color: String, value: Int): String =
        "echo $value > /sys/devices/platform/leds-gpio/leds/led-front-$color/brightness"

    companion object {
        private const val COLOR_RED = "red"
        private const val COLOR_GREEN = "green"
        private const val ON = 0xFF
        private const val OFF = 0
    }
}
