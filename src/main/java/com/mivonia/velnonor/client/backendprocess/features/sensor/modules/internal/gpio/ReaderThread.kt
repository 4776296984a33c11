/*
 * Polls a sysfs GPIO pin value through a root shell once per second and calls onValueChanged with
 * the matching Signal only when the level changes; the loop runs until isRunning is cleared.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio

import com.mivonia.utils.shell.ShellProcess
import com.mivonia.utils.shell.command.ShellCommand
import info.velnonor.log.Label
import timber.log.Timber

class ReaderThread(
    private val pinNumber: Int,
    private val onValueChanged: (Signal) -> Unit
) : Thread() {

    /**
     * Volatile so that setting it to false from another thread is seen; the loop stops only after
     * its current read and sleep finish.
     */
    @Volatile
    var isRunning = true
    /**
     * Starts at -1, which no Signal uses, so the first 0 or 1 that is read is always reported.
     */
    private var lastReadValue: Int = -1

    companion object {
        private const val READ_TIMEOUT = 1000L
    }

    override fun run() {
        while (isRunning) {
            var readValue: Int = -1

            ShellProcess(ShellCommand("cat /sys/class/gpio/gpio${pinNumber}/value"))
                .setAsRoot(true)
                .setProcessStreams(true)
                .setInputStreamCallback { output ->
                    try {
                        readValue = output!!.toInt()
                    } catch (e: NumberFormatException) {
                        Timber.tag(Label.SENSOR.toString()).e("Unexpected value from pin! ($pinNumber)")
                    }
                }
                .exec()

            if (readValue != lastReadValue) {
                Signal.values()
                    .firstOrNull { it.value == readValue }
                    ?.also {
                        onValueChanged(it)
                        lastReadValue = readValue
                    }
            }

            sleep(READ_TIMEOUT)
        }
    }
}
