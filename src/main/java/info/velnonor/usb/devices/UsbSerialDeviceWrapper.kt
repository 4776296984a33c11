package info.velnonor.usb.devices

import com.felhr.usbserial.UsbSerialDevice
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [IUsbDevice] over a UsbSerial device (a USB-serial converter).
 */
class UsbSerialDeviceWrapper(
    private val serialDevice: UsbSerialDevice,
    override val devPath: String,
    override val serialNumber: String?
) : IUsbDevice {

    private val callbacks = CopyOnWriteArrayList<SensorReadCallback>()
    private var isOpen = false

    override val vid: String
        get() = "%04x".format(serialDevice.vid)

    override val pid: String
        get() = "%04x".format(serialDevice.pid)

    override fun open(baudrate: Int, stopBits: Int, dataBits: Int, parity: Int, flowCon: Int): Boolean {
        if (isOpen) return true
        if (!serialDevice.open()) return false
        serialDevice.setBaudRate(baudrate)
        serialDevice.setStopBits(stopBits)
        serialDevice.setDataBits(dataBits)
        serialDevice.setParity(parity)
        serialDevice.setFlowControl(flowCon)
        serialDevice.read { data -> callbacks.forEach { it.onRead(data) } }
        isOpen = true
        return true
    }

    override fun close() {
        if (!isOpen) return
        isOpen = false
        serialDevice.close()
    }

    override fun setBaudRate(baudrate: Int) = serialDevice.setBaudRate(baudrate)

    override fun setStopBits(stopBits: Int) = serialDevice.setStopBits(stopBits)

    override fun setDataBits(dataBits: Int) = serialDevice.setDataBits(dataBits)

    override fun setParity(parity: Int) = serialDevice.setParity(parity)

    override fun setFlowCon(flowCon: Int) = serialDevice.setFlowControl(flowCon)

    override fun transmit(byteArray: ByteArray) = serialDevice.write(byteArray)

    override fun transmit(message: String) = serialDevice.write(message.toByteArray())

    override fun addCallback(callback: SensorReadCallback) {
        callbacks.add(callback)
    }
}
