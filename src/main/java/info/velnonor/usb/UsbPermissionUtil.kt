package info.velnonor.usb

import android.content.Context
import android.hardware.usb.UsbDevice
import android.util.Xml
import java.io.File
import java.io.FileOutputStream

/**
 * Writes a usb_device_manager.xml that names this app as the default handler of a USB device, in
 * the layout the system USB service reads. The caller copies it into /data/system with root, so
 * after the reboot the device is opened without the permission dialog.
 */
object UsbPermissionUtil {

    const val FILE_NAME = "usb_device_manager.xml"

    /**
     * The device attributes written as the usb-device filter; null values are left out.
     */
    class DeviceFilter(
        val vendorId: Int,
        val productId: Int,
        val deviceClass: Int,
        val deviceSubclass: Int,
        val deviceProtocol: Int,
        val manufacturerName: String?,
        val productName: String?,
        val serialNumber: String?
    ) {
        constructor(usbDevice: UsbDevice) : this(
            usbDevice.vendorId,
            usbDevice.productId,
            usbDevice.deviceClass,
            usbDevice.deviceSubclass,
            usbDevice.deviceProtocol,
            usbDevice.manufacturerName,
            usbDevice.productName,
            kotlin.runCatching { usbDevice.serialNumber }.getOrNull()
        )
    }

    /**
     * Writes the file into the app's files directory and returns it.
     */
    fun writeSettingsLocked(context: Context, deviceFilter: DeviceFilter, userId: Int = 0): File {
        val file = File(context.filesDir, FILE_NAME)
        FileOutputStream(file).use { stream ->
            val serializer = Xml.newSerializer()
            serializer.setOutput(stream, Charsets.UTF_8.name())
            serializer.startDocument(null, true)
            serializer.startTag(null, "settings")
            serializer.startTag(null, "preference")
            serializer.attribute(null, "package", context.packageName)
            serializer.attribute(null, "user", userId.toString())
            serializer.startTag(null, "usb-device")
            serializer.attribute(null, "vendor-id", deviceFilter.vendorId.toString())
            serializer.attribute(null, "product-id", deviceFilter.productId.toString())
            serializer.attribute(null, "class", deviceFilter.deviceClass.toString())
            serializer.attribute(null, "subclass", deviceFilter.deviceSubclass.toString())
            serializer.attribute(null, "protocol", deviceFilter.deviceProtocol.toString())
            deviceFilter.manufacturerName?.let { serializer.attribute(null, "manufacturer-name", it) }
            deviceFilter.productName?.let { serializer.attribute(null, "product-name", it) }
            deviceFilter.serialNumber?.let { serializer.attribute(null, "serial-number", it) }
            serializer.endTag(null, "usb-device")
            serializer.endTag(null, "preference")
            serializer.endTag(null, "settings")
            serializer.endDocument()
        }
        return file
    }
}
