/*
 * Pulls one framed JSON packet at a time out of the inherited dataStream text buffer, where frames
 * are written as "|:" + json + ":|". Each call finds the first opening and the first closing
 * marker, trims consumed text off the front of the buffer and returns either the parsed
 * InputPacket or null. Work is done inside synchronized(this), so the search, the parse and the
 * trim act as one step for other code that locks the same reader. The Timber.treeCount checks skip
 * building log strings when no logging tree is planted.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.read

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.ReadMode
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.InputPacket

import info.velnonor.log.Label
import info.velnonor.utils.extensions.empty

import org.json.JSONException

import timber.log.Timber

class VelnonorSerialReader(readMode: ReadMode) : AbstractSerialReader(readMode) {

    /**
     * Returns null with the buffer left unchanged while either marker is absent, so a partial
     * frame waits for more input.
     */
    override fun findPacket(senderId: String?): InputPacket? {

        synchronized(this) {
            // packets are framed as |:json:|
            val startIndex = dataStream.indexOf("|:")
            val endIndex = dataStream.indexOf(":|")
            if (startIndex < 0) {
                return null
            }
            if (endIndex < 0) {
                return null
            }

            var packet: InputPacket? = null

            // A closing marker that comes before the opening one is leftover text. For example,
            // with "x:|a|:{}:|" the start is 4 and the end is 1, so "x:|a" is dropped and "|:{}:|"
            // is kept for the next call.
            if (startIndex > endIndex) {
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SENSOR.toString())
                        .d(null as Throwable?, "Data dropped: ${dataStream.substring(0, startIndex)}")
                }
                dataStream.setContent(dataStream.subSequence(startIndex, dataStream.length))
                return null
            }

            try {
                // Adding 2 skips the "|:" marker, so only the JSON between the markers goes to the
                // parser.
                val json = dataStream.substring(
                    startIndex + 2,
                    endIndex
                )
                packet = InputPacket.createVelnonorPacket(json)
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SENSOR.toString())
                        .d(null as Throwable?, "Parsed packet: $packet from: ${senderId ?: String.empty}")
                }
            } catch (e: JSONException) {
                if (Timber.treeCount > 0) {
                    Timber.tag(Label.SENSOR.toString())
                        .w(null as Throwable?, "Unable to parse packet: ${e.message}")
                }
            } finally {
                // The finally block runs after a good parse and after a JSONException alike, so a
                // malformed frame is thrown away and never retried.
                if (packet == null) {
                    if (Timber.treeCount > 0) {
                        Timber.tag(Label.SENSOR.toString())
                            .d(null as Throwable?, "Data dropped: ${dataStream.substring(0, endIndex + 2)}")
                    }
                } else if (startIndex != 0) {
                    //Just Log
                    if (Timber.treeCount > 0) {
                        Timber.tag(Label.SENSOR.toString())
                            .d(null as Throwable?, "Data dropped: ${dataStream.substring(0, startIndex)}")
                    }
                }
                // Cutting at endIndex + 2 also removes the closing ":|" and any junk before the
                // frame.
                dataStream.setContent(
                    dataStream.subSequence(
                        endIndex + 2,
                        dataStream.length
                    )
                )
            }
            return packet
        }
    }
}
