/*
 * Wraps one serial port as a sensor: settings live in fields, set through create or the setters,
 * and take effect when open builds a new SerialHelper with them. Bytes the helper receives are
 * passed on to the reader attached by addSerialReader; with no reader attached they are dropped.
 * Every port operation goes through callSerial, so failures are logged and reported as false
 * rather than thrown. Changing a setting while the port is open closes and reopens it so the new
 * value applies.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.serial

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorInterface
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.AbstractSerialReader

import info.velnonor.comport.helper.SerialHelper
import info.velnonor.comport.helper.bean.ComBean
import info.velnonor.log.Label

import timber.log.Timber

class SerialSensor: SensorInterface {
    private var serialHelper: SerialHelper? = null
    /**
     * Reads of port always return path, so a value assigned to port is never read back.
     */
    override var port: String? = null
        get() = path

    override var path: String? = null


    override var baudrate = 9600
    override var stopBits = 1
    override var dataBits = 8
    override var parity = 0
    override var flowCon = 0
    override var isIdentified = false
    override var lastPongReceived = System.currentTimeMillis()
    override var id: String? = null

    override var type: Type? = null

    private var serialReader: AbstractSerialReader? = null

    /**
     * Because runCatching is inline, the inner return exits callSerial with the call's own result;
     * only a thrown exception reaches onFailure, gets logged and becomes false.
     */
    private fun callSerial(call: () -> Boolean): Boolean {
        return runCatching {
            return call.invoke()
        }.onFailure {
            Timber.e(it, "Cannot call serial sensor!")
        }.getOrDefault(false)
    }


    /**
     * A closed port is left closed; the changed field is only used at the next open.
     */
    private suspend fun restartSensorConnectionIfNeeded() {
        if (serialHelper?.isOpen == true) {
            close()
            open()
        }
    }

    /**
     * Any exception from closing is logged and swallowed, so callers cannot tell whether the port
     * actually closed.
     */
    override suspend fun close() {
        callSerial {
            serialHelper?.close()
            true
        }
    }
    /**
     * Only stores the settings; the port is not touched until open is called.
     */
    fun create(path: String, baudrate: Int, stopBits: Int, dataBits: Int, parity: Int, flowCon: Int) {
        this.path = path
        this.baudrate = baudrate
        this.stopBits = stopBits
        this.dataBits = dataBits
        this.parity = parity
        this.flowCon = flowCon
    }

    override suspend fun open(): Boolean {
        return callSerial {
            Timber.tag(Label.SENSOR.toString())
                .d("Opening serial device: $path, baudrate: $baudrate, stopBits: $stopBits, dataBits $dataBits, parity: $parity, flow control: $flowCon")
            // Each open replaces the helper with a new one, and the settings below are copied onto
            // it before its open() runs.
            serialHelper = object : SerialHelper(path, baudrate) {
                override fun onDataReceived(comBean: ComBean) {
                    serialReader?.onRead(comBean.bRec)
                }
            }
            serialHelper?.stopBits = stopBits
            serialHelper?.dataBits = dataBits
            serialHelper?.flowCon = flowCon
            serialHelper?.parity = parity
            serialHelper?.open()
            true
        }
    }



    override suspend fun setBaudRate(baudrate: Int) {
        // An unchanged value returns early, so setting the same baud rate never restarts an open
        // port.
        if (this.baudrate == baudrate) { return; }
        this.baudrate = baudrate
        restartSensorConnectionIfNeeded()
    }

    override suspend fun transmitBytes(byteArray: ByteArray): Boolean {
        return callSerial {
            Timber.tag(Label.SENSOR.toString())
                .i("Transmitting data (${byteArray.joinToString()}) to $id ($path)")
            // Before the first open there is no helper, so this returns false after logging, and
            // nothing is sent.
            val helper = serialHelper ?: return@callSerial false
            helper.send(byteArray)
            true
        }
    }

    override suspend fun transmitText(message: String): Boolean {
        return callSerial {
            Timber.tag(Label.SENSOR.toString())
                .i("Transmitting data ($message) to $id ($path)")
            val helper = serialHelper ?: return@callSerial false
            helper.sendTxt(message)
            true
        }
    }

    override suspend fun setDataBits(dataBits: Int) {
        if (this.dataBits == dataBits) { return }
        this.dataBits = dataBits
        restartSensorConnectionIfNeeded()
    }

    override suspend fun setFlowCon(flowCon: Int) {
        if (this.flowCon == flowCon) { return }
        this.flowCon = flowCon
        restartSensorConnectionIfNeeded()
    }

    override suspend fun setParity(parity: Int) {
        if (this.parity == parity) { return }
        this.parity = parity
        restartSensorConnectionIfNeeded()
    }

    override suspend fun setStopBits(stopBits: Int) {
        if (this.stopBits == stopBits) { return }
        this.stopBits = stopBits
        restartSensorConnectionIfNeeded()
    }

    override suspend fun addSerialReader(serialReader: AbstractSerialReader) {
        // Gives the reader a back-reference to this sensor and replaces any reader attached
        // before.
        serialReader.sensor = this
        this.serialReader = serialReader
    }
}
