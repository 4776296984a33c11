/*
 * Holds open USB device wrappers by device name and tells registered listeners when an entry is
 * added or removed, passing registration to the wrapped observable.
 */
package info.velnonor.usb

import info.velnonor.usb.devices.IUsbDevice
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

class UsbDeviceProvider(private val observable: IObservableObject<UsbDeviceProvider.Listener> = IObservableObject.create()) : HashMap<String, IUsbDevice>(), IObservable<UsbDeviceProvider.Listener> {

    override fun addObserver(observer: Listener) {
        observable.addObserver(observer)
    }

    override fun removeObserver(observer: Listener) {
        observable.removeObserver(observer)
    }

    /**
     * Notifies only for a new key; replacing an existing entry returns the old wrapper without
     * notifying.
     */
    override fun put(key: String, value: IUsbDevice): IUsbDevice? {
        val added = super.put(key, value)
        if (added == null) {
            observable.notifyObservers { onDeviceAdded(key, value) }
        }
        return added
    }

    /**
     * Absent keys notify nobody, so a detach for an unknown device changes nothing.
     */
    override fun remove(key: String): IUsbDevice? {
        val removed = super.remove(key)
        if (removed != null) {
            observable.notifyObservers { onDeviceRemoved(key) }
        }
        return removed
    }

    interface Listener {

        fun onDeviceAdded(deviceName: String, usbDevice: IUsbDevice)

        fun onDeviceRemoved(deviceName: String)

    }

}
