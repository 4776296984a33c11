package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.usb

import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.SensorInterface
import com.mivonia.velnonor.client.backendprocess.features.sensor.read.AbstractSerialReader

import info.velnonor.log.Label
import info.velnonor.usb.devices.IUsbDevice

import timber.log.Timber

/**
 * The implementation of Sensor interface that uses an USB-device.
 */
class UsbSensor: SensorInterface {

    override var type: Type? = null
    override var id: String? = null

    var usbDevice: IUsbDevice? = null

    override var isIdentified: Boolean = false
    override var flowCon: Int = 0
    override var parity: Int = 0
    /**
     * Starts at construction time, so a sensor counts as freshly answered until the first pong
     * updates it.
     */
    override var lastPongReceived: Long = System.currentTimeMillis()
    override var port: String? = null

    override var baudrate: Int
    override var path: String? = usbDevice?.devPath
    override var stopBits: Int
    override var dataBits: Int

    private var serialReader: AbstractSerialReader? = null

    /**
     * Defaults of 9600 baud, 1 stop bit and 8 data bits hold until create() replaces them.
     */
    init {
        baudrate = 9600
        stopBits = 1
        dataBits = 8
    }

    /**
     * Sets the USB device and its serial parameters.
     *
     * @param iUsbDevice    The [IUsbDevice] to use.
     * @param baudrate      The baudrate to set.
     * @param stopBits      The amount of stop bits.
     * @param dataBits      The amount of data bits.
     * @param parity        The parity to set.
     * @param flowCon       The flow control method.
     */
    fun create(
        iUsbDevice: IUsbDevice,
        baudrate: Int,
        stopBits: Int,
        dataBits: Int,
        parity: Int,
        flowCon: Int
    ) {
        // Only stores the values; nothing reaches the device until open() passes them on.
        this.usbDevice = iUsbDevice
        this.path = iUsbDevice.devPath
        this.baudrate = baudrate
        this.stopBits = stopBits
        this.dataBits = dataBits
        this.parity = parity
        this.flowCon = flowCon
    }

    override suspend fun addSerialReader(serialReader: AbstractSerialReader) {

        // The reader gets its sensor before it is registered as a device callback, so incoming
        // data can already be tied to this sensor.
        serialReader.sensor = this
        this.serialReader = serialReader
        this.usbDevice?.addCallback(serialReader)
    }

    override suspend fun close() {

        this.usbDevice?.close()
    }

    /**
     * Returns false when no USB device has been set.
     */
    override suspend fun open() : Boolean {

        return this.usbDevice?.open(
            baudrate = baudrate,
            stopBits = stopBits,
            dataBits = dataBits,
            parity = parity,
            flowCon = flowCon
        ) ?: false
    }

    /**
     * Applies the value to the device and stores it, so a later open() uses it as well.
     */
    override suspend fun setBaudRate(baudrate: Int) {

        this.baudrate = baudrate
        this.usbDevice?.setBaudRate(baudrate)
    }

    override suspend fun setDataBits(dataBits: Int) {

        this.dataBits = dataBits
        this.usbDevice?.setDataBits(dataBits)
    }

    override suspend fun setFlowCon(flowCon: Int) {

        this.flowCon = flowCon
        this.usbDevice?.setFlowCon(flowCon)
    }

    override suspend fun setParity(parity: Int) {

        this.parity = parity
        this.usbDevice?.setParity(parity)
    }

    override suspend fun setStopBits(stopBits: Int) {

        this.stopBits = stopBits
        this.usbDevice?.setStopBits(stopBits)
    }

    override suspend fun transmitBytes(byteArray: ByteArray): Boolean {

        Timber.tag(Label.SENSOR.toString())
            .i(
                "Transmitting data (${byteArray.joinToString()}) to $id (${usbDevice?.devPath})"
            )

        // With no device set, nothing is sent and false is returned.
        usbDevice?.transmit(byteArray) ?: return false
        return true
    }

    override suspend fun transmitText(message: String): Boolean {

        Timber.tag(Label.SENSOR.toString())
            .i(
                "Transmitting data ($message) to $id (${usbDevice?.devPath})"
            )

        usbDevice?.transmit(message) ?: return false
        return true
    }
}
