/*
 * Pulls packets out of the shared buffer using a list of regex-based settings. The first setting
 * whose pattern finds a match produces the packet. All text up to the end of that match is removed
 * from the buffer. The id, event and value are taken from the configured groups. An exception from
 * any setting is printed and treated as no match.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.read

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.ReadMode
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic.GenericReaderSettings
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.InputPacket

import info.velnonor.log.Label
import info.velnonor.utils.extensions.getByGroupIndexOrNull
import info.velnonor.utils.extensions.empty

import org.json.JSONException

import timber.log.Timber

class GenericSerialReader(
    readMode: ReadMode,
    private val genericReaderSettings: List<GenericReaderSettings>
) : AbstractSerialReader(readMode) {
    override fun findPacket(senderId: String?): InputPacket? {
        return synchronized(this) {
            // Settings are tried in list order. This takes the same lock as the append in onRead.
            genericReaderSettings.firstNotNullOfOrNull {
                runCatching { getGenericPacket(it, senderId) }
                    .onFailure { error -> error.printStackTrace() }
                    .getOrNull()
            }
        }
    }

    @Throws(JSONException::class)
    private fun getGenericPacket(readerSettings: GenericReaderSettings, senderId: String?): InputPacket? {
        val matcher = readerSettings.pattern.matcher(dataStream).takeIf { it.find() } ?: return null
        // Text before the match start is discarded as well. For a buffer of "xxABCyy" with a match
        // on "ABC", only "yy" remains.
        val remainingData = matcher.toMatchResult().end().let { dataStream.drop(it) }
        val id = matcher.getByGroupIndexOrNull(readerSettings.idGroupIndex)
        val event = matcher.getByGroupIndexOrNull(readerSettings.eventGroupIndex)
        val value = matcher.getByGroupIndexOrNull(readerSettings.valueGroupIndex)
        // The buffer is cut before the packet is built, so if createGenericPacket throws, the
        // matched text is still consumed.
        dataStream.setContent(remainingData)
        return InputPacket.createGenericPacket(
            id,
            event,
            value,
        ).also {
            val label = Label.SENSOR
            val log = Timber.Forest
            if (log.treeCount > 0) {
                // A null sender is logged as an empty string.
                log.tag(label.toString()).d(null as Throwable?, "Parsed packet: $it from: ${senderId ?: String.empty}")
            }
        }
    }
}
