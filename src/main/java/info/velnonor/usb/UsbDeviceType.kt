/*
 * Lists three kinds of USB device as enum constants.
 */
package info.velnonor.usb

enum class UsbDeviceType {
    USB_SERIAL_CONVERTER,
    USB_PRINTER,
    USB_MASS_STORAGE;
}
