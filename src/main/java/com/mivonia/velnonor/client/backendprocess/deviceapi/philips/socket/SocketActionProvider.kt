/*
 * Encodes display commands as integer arrays, appends an XOR checksum and sends them through
 * PhilipsSocketHandler. Each public method builds its array and passes it through createCommand,
 * then sendCommandOnSocket. Replies go to baseOnReadCall unless the caller gives its own reader,
 * as getVolume does.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.philips.socket

import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class SocketActionProvider(private val philipsSocketHandler: PhilipsSocketHandler) {

    private fun calculateChecksum(intArray: IntArray): Int {
        var checksum = 0

        // XOR of every value; for example, powerOff's 6, 1, 0, 24, 1 gives 7, 7, 31, then 30.
        for (value in intArray) checksum = checksum xor value

        return checksum
    }

    /* Appends the XOR checksum of all values to the command. */
    private fun createCommand(intArray: IntArray): IntArray {
        // In each command built below, the first value equals the length after the checksum is
        // added: powerOff has 5 values, so 6.
        val commandWithChecksum = mutableListOf(*intArray.toTypedArray())
        commandWithChecksum.add(calculateChecksum(intArray))

        return commandWithChecksum.toIntArray()
    }

    private suspend fun sendCommandOnSocket(
        intArray: IntArray,
        onRead: (bufferArray: ByteArray) -> Unit = { it -> baseOnReadCall(it) }
    ) {
        // Failures are logged and swallowed, so any result keeps its default. Cancellation is
        // passed on to the caller.
        try {
            philipsSocketHandler.sendOnSocket(intArray, onRead)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Timber.e(e, "Cannot execute command!")
        }
    }

    suspend fun changeLedColor(turnOff: Boolean, red: Int, green: Int, blue: Int) {
        // Off sends four zeros; on sends 1 followed by the three colour values.
        var colorArray = listOf(0, 0, 0, 0)

        if (!turnOff) colorArray = listOf(1, red, green, blue)

        sendCommandOnSocket(
            createCommand(
                mutableListOf<Int>(
                    9,
                    1,
                    0,
                    243,
                    *colorArray.toTypedArray()
                ).toIntArray()
            )
        )
    }

    suspend fun clearWorkingHours() {
        sendCommandOnSocket(createCommand(intArrayOf(12, 1, 0, 90, 1, 36, 96, 36, 96, 0, 0)))
    }

    suspend fun getVolume(): Int {
        var volume = 0

        sendCommandOnSocket(
            createCommand(
                mutableListOf(
                    5,
                    1,
                    0,
                    69
                ).toIntArray()
            )
        ) {
            // Byte 4 is signed, so a reply value above 127 comes back negative.
            volume = it[4].toInt()
        }

        return volume
    }

    suspend fun powerOff() = sendCommandOnSocket(createCommand(intArrayOf(6, 1, 0, 24, 1)))

    suspend fun powerOn() = sendCommandOnSocket(createCommand(intArrayOf(6, 1, 0, 24, 2)))

    /**
     * The volume is written twice, and each copy reaches the socket as a single byte.
     */
    suspend fun setVolume(value: Int) = sendCommandOnSocket(createCommand(intArrayOf(7, 1, 0, 68, value, value)))

    suspend fun setWorkingHours(
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        days: Int
    ) {
        // Uses the same command code 90 as clearWorkingHours, with 16 instead of 1 in the fifth
        // position and the caller's times and days filled in.
        sendCommandOnSocket(createCommand(intArrayOf(12, 1, 0, 90, 16, startHour, startMinute, endHour, endMinute, 0, days)))
    }

    internal fun baseOnReadCall(byteArray: ByteArray) {
        // Byte 4 of the reply selects the log line; other codes, including 0 from an empty read,
        // log nothing.
        when (byteArray[4].toInt()) {
            6 -> Timber.i("Command executed!")
            21 -> Timber.i("Invalid command!")
            24 -> Timber.i("Command is not supported!")
        }
    }
}
