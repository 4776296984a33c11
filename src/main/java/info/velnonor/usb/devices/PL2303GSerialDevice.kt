package info.velnonor.usb.devices

import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import com.felhr.usbserial.UsbSerialDevice
import com.felhr.usbserial.UsbSerialInterface

/**
 * Driver for Prolific PL2303G (HXN) converters, which UsbSerial does not drive. Line settings use
 * the CDC SET_LINE_CODING request; pipe reset and flow control use the chip's vendor registers.
 */
class PL2303GSerialDevice(device: UsbDevice, connection: UsbDeviceConnection?) :
    UsbSerialDevice(device, connection) {

    private var usbInterface: UsbInterface? = null
    private var inEndpoint: UsbEndpoint? = null
    private var outEndpoint: UsbEndpoint? = null

    @Volatile
    private var readThread: Thread? = null

    private var baudRate = 9600
    private var dataBits = UsbSerialInterface.DATA_BITS_8
    private var stopBits = UsbSerialInterface.STOP_BITS_1
    private var parity = UsbSerialInterface.PARITY_NONE

    override fun open(): Boolean {
        val usbConnection = connection ?: return false
        val found = (0 until device.interfaceCount).map { device.getInterface(it) }.firstOrNull { itf ->
            endpoint(itf, UsbConstants.USB_DIR_IN) != null && endpoint(itf, UsbConstants.USB_DIR_OUT) != null
        } ?: return false
        if (!usbConnection.claimInterface(found, true)) return false
        usbInterface = found
        inEndpoint = endpoint(found, UsbConstants.USB_DIR_IN)
        outEndpoint = endpoint(found, UsbConstants.USB_DIR_OUT)

        // Reset the upstream and downstream data pipes.
        vendorWrite(HXN_RESET_REG, HXN_RESET_UPSTREAM_AND_DOWNSTREAM)
        applyLineCoding()
        // DTR and RTS on.
        usbConnection.controlTransfer(CLASS_OUT, SET_CONTROL_REQUEST, 0x03, 0, null, 0, TIMEOUT_MS)
        setFlowControl(UsbSerialInterface.FLOW_CONTROL_OFF)
        return true
    }

    override fun write(buffer: ByteArray?) {
        val endpoint = outEndpoint ?: return
        val data = buffer ?: return
        var offset = 0
        while (offset < data.size) {
            val chunk = data.copyOfRange(offset, minOf(data.size, offset + endpoint.maxPacketSize * 64))
            val written = connection?.bulkTransfer(endpoint, chunk, chunk.size, TIMEOUT_MS) ?: -1
            if (written <= 0) return
            offset += written
        }
    }

    override fun read(mCallback: UsbSerialInterface.UsbReadCallback?): Int {
        val endpoint = inEndpoint ?: return -1
        val callback = mCallback ?: return -1
        val thread = Thread({
            val buffer = ByteArray(maxOf(endpoint.maxPacketSize, 64))
            while (readThread === Thread.currentThread()) {
                val received = connection?.bulkTransfer(endpoint, buffer, buffer.size, 200) ?: -1
                if (received > 0) callback.onReceivedData(buffer.copyOf(received))
            }
        }, "PL2303GRead-${device.deviceName}")
        readThread = thread
        thread.start()
        return 0
    }

    override fun close() {
        readThread = null
        usbInterface?.let { connection?.releaseInterface(it) }
        connection?.close()
    }

    override fun setBaudRate(baudRate: Int) {
        this.baudRate = baudRate
        applyLineCoding()
    }

    override fun setDataBits(dataBits: Int) {
        this.dataBits = dataBits
        applyLineCoding()
    }

    override fun setStopBits(stopBits: Int) {
        this.stopBits = stopBits
        applyLineCoding()
    }

    override fun setParity(parity: Int) {
        this.parity = parity
        applyLineCoding()
    }

    override fun setFlowControl(flowControl: Int) {
        val value = when (flowControl) {
            UsbSerialInterface.FLOW_CONTROL_RTS_CTS -> HXN_FLOWCTRL_RTS_CTS
            UsbSerialInterface.FLOW_CONTROL_XON_XOFF -> HXN_FLOWCTRL_XON_XOFF
            else -> HXN_FLOWCTRL_NONE
        }
        vendorWrite(HXN_FLOWCTRL_REG, value)
    }

    private fun applyLineCoding() {
        val cdcStopBits = when (stopBits) {
            UsbSerialInterface.STOP_BITS_15 -> 1
            UsbSerialInterface.STOP_BITS_2 -> 2
            else -> 0
        }
        val lineCoding = byteArrayOf(
            (baudRate and 0xff).toByte(), ((baudRate shr 8) and 0xff).toByte(),
            ((baudRate shr 16) and 0xff).toByte(), ((baudRate shr 24) and 0xff).toByte(),
            cdcStopBits.toByte(), parity.toByte(), dataBits.toByte()
        )
        connection?.controlTransfer(CLASS_OUT, SET_LINE_REQUEST, 0, 0, lineCoding, lineCoding.size, TIMEOUT_MS)
    }

    private fun vendorWrite(register: Int, value: Int) {
        connection?.controlTransfer(VENDOR_OUT, HXN_VENDOR_WRITE_REQUEST, register, value, null, 0, TIMEOUT_MS)
    }

    private fun endpoint(usbInterface: UsbInterface, direction: Int): UsbEndpoint? =
        (0 until usbInterface.endpointCount).map { usbInterface.getEndpoint(it) }
            .firstOrNull { it.type == UsbConstants.USB_ENDPOINT_XFER_BULK && it.direction == direction }

    companion object {
        private const val TIMEOUT_MS = 1000
        private const val CLASS_OUT = 0x21
        private const val VENDOR_OUT = 0x40
        private const val SET_LINE_REQUEST = 0x20
        private const val SET_CONTROL_REQUEST = 0x22
        private const val HXN_VENDOR_WRITE_REQUEST = 0x80
        private const val HXN_RESET_REG = 0x07
        private const val HXN_RESET_UPSTREAM_AND_DOWNSTREAM = 0x03
        private const val HXN_FLOWCTRL_REG = 0x0a
        private const val HXN_FLOWCTRL_NONE = 0x1c
        private const val HXN_FLOWCTRL_RTS_CTS = 0x18
        private const val HXN_FLOWCTRL_XON_XOFF = 0x0c
    }
}
