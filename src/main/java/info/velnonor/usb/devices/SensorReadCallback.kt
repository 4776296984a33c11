package info.velnonor.usb.devices

/**
 * Receives the bytes read from a device.
 */
interface SensorReadCallback {
    fun onRead(data: ByteArray)
}
