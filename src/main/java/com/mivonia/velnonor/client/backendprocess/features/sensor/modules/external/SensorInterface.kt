/*
 * Describes one serial sensor connection: line settings (baud rate, parity, stop bits, data bits,
 * flow control), a last-pong timestamp, and nullable identity fields. It also declares suspend
 * operations to change those settings, attach serial readers, open, close and transmit text or raw
 * bytes.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.AbstractSerialReader

interface SensorInterface {
    var baudrate: Int
    var parity: Int
    var stopBits: Int
    var dataBits: Int
    var flowCon: Int
    var lastPongReceived: Long

    var isIdentified: Boolean
    var id: String?
    var type: Type?
    var path: String?
    var port: String?

    suspend fun transmitText(message: String): Boolean
    /**
     * Both transmit methods, like open, return a Boolean success flag.
     */
    suspend fun transmitBytes(byteArray: ByteArray): Boolean

    suspend fun setBaudRate(baudrate: Int)
    suspend fun setDataBits(dataBits: Int)
    suspend fun setStopBits(stopBits: Int)
    suspend fun addSerialReader(serialReader: AbstractSerialReader)
    suspend fun setParity(parity: Int)
    suspend fun setFlowCon(flowCon: Int)
    suspend fun open(): Boolean
    suspend fun close()
}
