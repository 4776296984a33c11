package info.velnonor.usb.devices

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * [IUsbDevice] for a USB printer (interface class 7). Data goes out on the bulk OUT endpoint of
 * the printer interface; serial settings do not apply and are ignored.
 */
class UsbPrinterWrapper(private val usbManager: UsbManager) : IUsbDevice {

    private var usbDevice: UsbDevice? = null
    private var connection: UsbDeviceConnection? = null
    private var printerInterface: UsbInterface? = null
    private var outEndpoint: UsbEndpoint? = null
    private val callbacks = CopyOnWriteArrayList<SensorReadCallback>()

    override val devPath: String
        get() = usbDevice?.deviceName ?: ""

    override val serialNumber: String?
        get() = runCatching { usbDevice?.serialNumber }.getOrNull()

    override val vid: String
        get() = usbDevice?.let { "%04x".format(it.vendorId) } ?: "-"

    override val pid: String
        get() = usbDevice?.let { "%04x".format(it.productId) } ?: "-"

    /**
     * Opens the device and claims its printer interface. Returns false when that fails, e.g.
     * without USB permission.
     */
    fun open(usbDevice: UsbDevice): Boolean {
        this.usbDevice = usbDevice
        val printer = findPrinterInterface(usbDevice) ?: return false
        val endpoint = (0 until printer.endpointCount).map { printer.getEndpoint(it) }.firstOrNull {
            it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == UsbConstants.USB_DIR_OUT
        } ?: return false
        val usbConnection = usbManager.openDevice(usbDevice) ?: return false
        if (!usbConnection.claimInterface(printer, true)) {
            usbConnection.close()
            return false
        }
        connection = usbConnection
        printerInterface = printer
        outEndpoint = endpoint
        return true
    }

    override fun open(baudrate: Int, stopBits: Int, dataBits: Int, parity: Int, flowCon: Int): Boolean =
        connection != null || usbDevice?.let { open(it) } ?: false

    override fun close() {
        printerInterface?.let { connection?.releaseInterface(it) }
        connection?.close()
        connection = null
        printerInterface = null
        outEndpoint = null
    }

    override fun setBaudRate(baudrate: Int) {}

    override fun setStopBits(stopBits: Int) {}

    override fun setDataBits(dataBits: Int) {}

    override fun setParity(parity: Int) {}

    override fun setFlowCon(flowCon: Int) {}

    override fun transmit(byteArray: ByteArray) {
        val endpoint = outEndpoint ?: return
        val usbConnection = connection ?: return
        var offset = 0
        while (offset < byteArray.size) {
            val chunk = byteArray.copyOfRange(offset, minOf(byteArray.size, offset + MAX_TRANSFER_SIZE))
            val written = usbConnection.bulkTransfer(endpoint, chunk, chunk.size, TIMEOUT_MS)
            if (written <= 0) return
            offset += written
        }
    }

    override fun transmit(message: String) = transmit(message.toByteArray())

    override fun addCallback(callback: SensorReadCallback) {
        callbacks.add(callback)
    }

    companion object {
        private const val TIMEOUT_MS = 5000
        private const val MAX_TRANSFER_SIZE = 16384

        private fun findPrinterInterface(usbDevice: UsbDevice): UsbInterface? =
            (0 until usbDevice.interfaceCount).map { usbDevice.getInterface(it) }
                .firstOrNull { it.interfaceClass == UsbConstants.USB_CLASS_PRINTER }

        /**
         * True when the device has a printer interface.
         */
        @JvmStatic
        fun isSupportedUsbPrinter(usbDevice: UsbDevice): Boolean = findPrinterInterface(usbDevice) != null
    }
}
