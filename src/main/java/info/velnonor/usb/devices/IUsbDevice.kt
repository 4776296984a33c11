package info.velnonor.usb.devices

/**
 * An opened USB device kept by [info.velnonor.usb.UsbDeviceProvider]. Serial settings use the
 * UsbSerial values (stop bits 1/2/3 = 1/2/1.5, parity 0 none, 1 odd, 2 even, 3 mark, 4 space, flow
 * control 0 off, 1 RTS/CTS, 2 DSR/DTR, 3 XON/XOFF); devices without serial settings ignore them.
 */
interface IUsbDevice {
    /** The device name, e.g. "/dev/bus/usb/001/004". */
    val devPath: String
    val serialNumber: String?
    /** Vendor id as four hex digits. */
    val vid: String
    /** Product id as four hex digits. */
    val pid: String

    /** Returns true when the device is ready for transmit. */
    fun open(baudrate: Int, stopBits: Int, dataBits: Int, parity: Int, flowCon: Int): Boolean

    fun close()

    fun setBaudRate(baudrate: Int)

    fun setStopBits(stopBits: Int)

    fun setDataBits(dataBits: Int)

    fun setParity(parity: Int)

    fun setFlowCon(flowCon: Int)

    fun transmit(byteArray: ByteArray)

    fun transmit(message: String)

    /** Bytes read from the device are passed to every added callback. */
    fun addCallback(callback: SensorReadCallback)
}
