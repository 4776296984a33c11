package info.velnonor.custom_led.t10h2

import info.velnonor.wb_tools.shell.Command
import info.velnonor.wb_tools.shell.ShellProcess

/**
 * Side LED bar of T10H2 panels, driven through the kernel LED class: one brightness node per
 * channel under /sys/class/leds. The nodes belong to root, so they are written in a root shell.
 */
class T10H2LedControl(private val ledClassPath: String = LED_CLASS_PATH) {

    /**
     * Sets the colour; each channel is clamped to 0..255. Returns true when the write succeeded.
     */
    fun setLedColor(red: Int, green: Int, blue: Int): Boolean {
        val command = listOf(RED to red, GREEN to green, BLUE to blue).joinToString("; ") { (channel, value) ->
            "echo ${value.coerceIn(0, 255)} > $ledClassPath/$channel/brightness"
        }
        return runCatching {
            ShellProcess(Command(command)).setAsRoot(true).setTimeout(TIMEOUT_MS).execute() == 0
        }.getOrDefault(false)
    }

    fun turnOff(): Boolean = setLedColor(0, 0, 0)

    companion object {
        private const val LED_CLASS_PATH = "/sys/class/leds"
        private const val RED = "red"
        private const val GREEN = "green"
        private const val BLUE = "blue"
        private const val TIMEOUT_MS = 3000L
    }
}
