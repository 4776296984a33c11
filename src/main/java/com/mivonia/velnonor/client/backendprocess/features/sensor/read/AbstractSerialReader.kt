/*
 * Turns raw serial bytes into listener events. Each read is decoded as text or as uppercase hex,
 * depending on the read mode, and appended to a bounded shared buffer. Packets are then pulled out
 * one at a time through the subclass's findPacket until none is left. Each packet's command is
 * sent to the registered PacketListener observers for the attached sensor. isSuspended stops all
 * of this, and close empties the buffer.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.read

import com.mivonia.velnonor.client.backendprocess.features.sensor.common.SensorConstants
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.ReadMode
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorInterface
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.InputPacket
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.PacketCommandEnum
import com.mivonia.velnonor.client.backendprocess.features.sensor.packet.PacketListener

import info.velnonor.log.Label
import info.velnonor.usb.devices.SensorReadCallback
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

import java.io.Closeable

import timber.log.Timber

abstract class AbstractSerialReader(
    private val readMode: ReadMode,
    private val observable: IObservableObject<PacketListener> = IObservableObject.create()
) : IObservable<PacketListener> by observable, SensorReadCallback, Closeable {

    /**
     * Shared text buffer. Subclasses read it and cut the consumed part from it in findPacket.
     */
    val dataStream: StringBuilder by lazy { StringBuilder() }
    var sensor: SensorInterface? = null

    private var errorCounter = 0
    /**
     * While true, incoming bytes are dropped entirely, not buffered for later.
     */
    var isSuspended = false

    override fun onRead(data: ByteArray) {
        if (isSuspended) return
        // Only the append is locked. Packet extraction relies on findPacket doing its own locking.
        synchronized(this) {
            incrementDataStream(data)
        }
        // Drains every complete packet in the buffer. The loop ends only when findPacket returns
        // null, which returns from onRead.
        while (true) {
            // Uses the sensor id, or the path if there is no id. It is null when no sensor is
            // attached.
            val id = sensor?.id ?: sensor?.path
            // processPacket returns Unit, so the error branch is never taken
            processPacket(findPacket(id) ?: return) ?: onReadError()
        }
    }

    abstract fun findPacket(senderId: String?): InputPacket?

    private fun incrementDataStream(data: ByteArray) {
        val dataString = when (readMode) {
            ReadMode.DEFAULT -> readDefaultByteArray(data)
            ReadMode.HEX -> readHexByteArray(data)
        }
        dataStream.append(dataString)
        // Keeps only the newest characters. With a limit of 10 and a length of 14, substring(4)
        // drops the 4 oldest characters.
        if (dataStream.length > SensorConstants.SERIAL_MAX_BUFFER_LENGTH) {
            dataStream.setContent(dataStream.substring(dataStream.length - SensorConstants.SERIAL_MAX_BUFFER_LENGTH))
        }
    }

    private fun onReadError() {
        val sensor = sensor ?: return
        // Listeners hear of read errors only on every fifth one, after which the count starts
        // again.
        errorCounter++
        if (errorCounter == 5) {
            observable.notifyObservers { onReadError(sensor) }
            errorCounter = 0
        }
    }

    private fun processPacket(packet: InputPacket) {
        val label = Label.SENSOR
        val log = Timber.Forest
        if (log.treeCount > 0) {
            log.tag(label.toString()).d(null as Throwable?, "Process input packet: $packet")
        }
        // Without an attached sensor, packets are logged and then discarded.
        val sensor = sensor ?: return
        when (packet.command) {
            PacketCommandEnum.WB_HELLO -> observable.notifyObservers { onHelloSaid(packet.data, sensor) }
            PacketCommandEnum.WB_GET_CONFIG -> observable.notifyObservers { onConfigRequested(sensor) }
            PacketCommandEnum.WB_GET_CONTENT -> observable.notifyObservers { onContentDataRequested(sensor) }
            PacketCommandEnum.WB_SIGNAL -> observable.notifyObservers { onSignal(packet.data, sensor) }
            PacketCommandEnum.WB_LOG -> observable.notifyObservers { onSensorLogObtained(packet.data, sensor) }
            PacketCommandEnum.WB_PONG -> {
                sensor.lastPongReceived = System.currentTimeMillis()
                // A pong from a non-generic sensor that is not yet identified asks the listeners
                // to restart it.
                if (!sensor.isIdentified && sensor.type != Type.GENERIC) {
                    observable.notifyObservers { restartSensor(sensor) }
                }
            }
            else -> if (log.treeCount > 0) {
                log.tag(label.toString()).w(null as Throwable?, "Unknown sensor command ${packet.command}")
            }
        }
    }

    override fun close() {
        dataStream.setContent("")
    }

    /**
     * Clears the builder and releases its capacity before refilling it, so an empty argument
     * leaves it empty.
     */
    fun StringBuilder.setContent(remainingData: CharSequence) {
        setLength(0)
        trimToSize()
        if (remainingData.isNotEmpty()) append(remainingData)
    }

    private fun readDefaultByteArray(byteArray: ByteArray): String = String(byteArray)

    private fun readHexByteArray(byteArray: ByteArray): String = CharArray(byteArray.size * 2).let { buffer ->
        for (j in byteArray.indices) {
            // Maps the signed byte to 0..255, so -1 becomes 255 and is written as "FF".
            val v = byteArray[j].toUInt().toInt() and 0xff
            buffer[j * 2] = hexCharArray[v.ushr(4)]
            buffer[j * 2 + 1] = hexCharArray[v and 0x0f]
        }
        String(buffer)
    }

    companion object {
        private val hexCharArray = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F')
    }
}
