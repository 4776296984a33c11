/*
 * Drives Linux sysfs GPIO pins by running shell commands as root: a pin is exported, given a
 * direction, then written or read, and finally unexported. A command counts as successful when its
 * exit code is zero. Continuous reads run on one ReaderThread per pin, kept in readerMap so they
 * can be stopped one at a time or all together.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.gpio

import com.mivonia.utils.shell.ShellProcess
import com.mivonia.utils.shell.command.ShellCommand

class Gpio {
    /**
     * Keyed by pin number, so it holds at most one reader per pin.
     */
    private val readerMap: MutableMap<Int, ReaderThread> by lazy { mutableMapOf() }

    private fun executeCommand(command: String): Boolean =
        ShellProcess(ShellCommand(command))
            .setAsRoot(true)
            .exec() == 0

    /**
     * Returns the value the stdout callback stored, or an empty string if the callback never
     * fired.
     */
    private fun executeCommandAndReturnValue(command: String): String {
        var resValue = ""
        ShellProcess(ShellCommand(command))
            .setAsRoot(true)
            .setProcessStreams(true)
            .setInputStreamCallback { resValue = it }
            .exec()
        return resValue
    }

    private fun getDirection(pinNumber: Int): String = executeCommandAndReturnValue(
        "cat /sys/class/gpio/gpio$pinNumber/direction"
    )

    fun closePin(pinNumber: Int): Boolean = executeCommand(
        "echo $pinNumber > /sys/class/gpio/unexport"
    )

    /**
     * A pin counts as open when its value file can be read; for a pin that is not exported the
     * file is absent, so cat exits non-zero.
     */
    fun isPinOpen(pinNumber: Int): Boolean = executeCommand(
        "cat /sys/class/gpio/gpio$pinNumber/value"
    )

    fun openPin(pinNumber: Int): Boolean = executeCommand(
        "echo $pinNumber > /sys/class/gpio/export"
    )

    fun setDirection(pinNumber: Int, direction: Direction): Boolean = executeCommand(
        "echo ${direction.direction} > /sys/class/gpio/gpio$pinNumber/direction"
    )

    /**
     * A second call for a pin that is already being read is ignored, so the first callback stays
     * in effect.
     */
    fun startReadingPin(pinNumber: Int, onValueChanged: (Signal) -> Unit) {
        if (!readerMap.containsKey(pinNumber)) {
            val readerThread = ReaderThread(pinNumber, onValueChanged)
            readerMap[pinNumber] = readerThread
            readerThread.start()
        }
    }

    fun stopReadingAll() {
        val keysToRemove: MutableList<Int> = mutableListOf()
        // Keys are collected here and removed after the loop, because removing inside forEach
        // would change the map while it is being iterated.
        readerMap.forEach { (key, value) ->
            value.isRunning = false
            keysToRemove.add(key)
        }
        keysToRemove.forEach { itKey -> readerMap.remove(itKey) }
    }

    fun stopReadingPin(pinNumber: Int) {
        readerMap[pinNumber]?.isRunning = false
        readerMap.remove(pinNumber)
    }

    fun writeToPin(pinNumber: Int, signal: Signal): Boolean = executeCommand(
        "echo ${signal.value} > /sys/class/gpio/gpio$pinNumber/value"
    )
}
