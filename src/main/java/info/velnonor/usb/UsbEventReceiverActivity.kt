/*
 * Relays a launched attach intent to UsbDeviceEventReceiver as an app broadcast carrying the same
 * device extra, so attach handling runs in the receiver rather than in this activity.
 */
package info.velnonor.usb

import android.content.Intent
import android.hardware.usb.UsbManager
import android.os.Parcelable
import android.app.Activity

/**
 * Forwards the system USB attach intent as an app broadcast and finishes.
 */
class UsbEventReceiverActivity : Activity() {

    override fun onResume() {
        super.onResume()
        intent?.let {
            // Any other action, or a missing device extra, sends nothing but still finishes.
            if (UsbManager.ACTION_USB_DEVICE_ATTACHED == it.action) {
                val usbDevice = it.getParcelableExtra<Parcelable>(UsbManager.EXTRA_DEVICE)
                if (usbDevice != null) {
                    val broadcastIntent = Intent(WB_ACTION_USB_DEVICE_ATTACHED)
                    // Restricting to this package keeps the forwarded attach from reaching other
                    // apps.
                    broadcastIntent.setPackage(packageName)
                    broadcastIntent.putExtra(UsbManager.EXTRA_DEVICE, usbDevice)
                    sendBroadcast(broadcastIntent)
                }
            }
        }
        finish()
    }

    companion object {
        const val WB_ACTION_USB_DEVICE_ATTACHED = "com.mivonia.velnonor.ACTION_USB_DEVICE_ATTACHED"
    }

}
