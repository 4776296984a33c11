/*
 * Turns USB broadcasts into opened device wrappers stored in a shared UsbDeviceProvider, keyed by
 * the system device name. onReceive routes each action: an attach or explore request filters out
 * stored, unsupported and blacklisted devices, then opens each remaining one or asks for its
 * permission; a grant opens it; a detach removes it. Observer calls go straight to the provider,
 * so its listeners hear every change made here. initializeUsbManager must run before any path that
 * reads the manager.
 */
package info.velnonor.usb

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import com.felhr.usbserial.UsbSerialDevice
import info.velnonor.usb.devices.PL2303GSerialDevice
import info.velnonor.usb.devices.UsbPrinterWrapper
import info.velnonor.usb.devices.UsbSerialDeviceWrapper
import info.velnonor.utils.observable.IObservable
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.root.RootTool
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import timber.log.Timber
import java.io.File

class UsbDeviceEventReceiver(
    toolBox: ToolBox,
    private val usbDeviceProvider: UsbDeviceProvider
) : BroadcastReceiver(), IObservable<UsbDeviceProvider.Listener> {

    private val shellCommandExecutor: ShellCommandExecutor by lazy { toolBox.shellCommandExecutor }
    private val rootTool: RootTool by lazy { toolBox.rootTool }

    private var _usbManager: UsbManager? = null

    /**
     * Every device path reads this, so calling one before initializeUsbManager throws.
     */
    private val usbManager: UsbManager get() = _usbManager ?: throw IllegalStateException("UsbManager should be initialized first!")

    /**
     * While false, onReceive drops every broadcast, including grant results for pending requests.
     */
    var isEnabled: Boolean = false


    override fun addObserver(observer: UsbDeviceProvider.Listener) {
        usbDeviceProvider.addObserver(observer)
    }

    override fun removeObserver(observer: UsbDeviceProvider.Listener) {
        usbDeviceProvider.removeObserver(observer)
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (!isEnabled) return
        if (_usbManager == null) { // Just in case ...
            initializeUsbManager(context)
        }
        val action = intent.action ?: return
        // Absent for explore broadcasts; the other branches skip work when it is null.
        val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
        when (action) {
            UsbEventReceiverActivity.WB_ACTION_USB_DEVICE_ATTACHED -> {
                if (Timber.treeCount > 0) Timber.d("Usb device attached.")
                // Devices already stored, blacklisted or unsupported are ignored; otherwise the
                // device opens now if permitted, or a permission request is made.
                usbDevice?.let { if (!isDeviceAlreadyOpenedOrNotSupported(usbDevice = it)) addDeviceOrRequestPermission(context, it) }
            }
            ACTION_GRANT_USB_PERMISSION -> {
                // A denied or missing grant flag ends handling, and the device is not retried
                // until another attach or explore broadcast.
                if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                    usbDevice?.let {
                        if (!isDeviceAlreadyOpenedOrNotSupported(usbDevice = it)) addDeviceIfHasPermission(it)
                    }
                }
            }
            UsbManager.ACTION_USB_DEVICE_DETACHED -> {
                if (Timber.treeCount > 0) Timber.d("Usb device detached.")
                usbDevice?.let { closeDevice(it) }
            }
            ACTION_EXPLORE_USB_DEVICES -> {
                if (Timber.treeCount > 0) Timber.d("Exploring usb devices.")
                exploreSupportedDevices(context)
            }
        }
    }

    private fun addDeviceIfHasPermission(usbDevice: UsbDevice) {
        // Guards both callers: the grant branch trusts the broadcast flag, so the manager is asked
        // again before opening.
        if (!usbManager.hasPermission(usbDevice)) {
            if (Timber.treeCount > 0) Timber.w("Error with usb permission… (hasPermission: ${usbManager.hasPermission(usbDevice)})")
            return
        }
        if (Timber.treeCount > 0) Timber.i("Usb has permission, store it! ${usbDevice.vendorId} ${usbDevice.productId}")
        if (UsbPrinterWrapper.isSupportedUsbPrinter(usbDevice)) {
            usbDeviceProvider[usbDevice.deviceName] = UsbPrinterWrapper(usbManager).apply { open(usbDevice) }
        } else {
            usbDeviceProvider[usbDevice.deviceName] = UsbSerialDeviceWrapper(
                if (PL2303GL == getDeviceIdentifier(usbDevice.vendorId)) {
                    val connection = usbManager.openDevice(usbDevice)
                    PL2303GSerialDevice(usbDevice, connection)
                } else {
                    UsbSerialDevice.createUsbSerialDevice(usbDevice, usbManager.openDevice(usbDevice))
                }!!, usbDevice.deviceName, usbDevice.serialNumber
            )
        }
    }

    private fun addDeviceOrRequestPermission(context: Context, usbDevice: UsbDevice) {
        if (Timber.treeCount > 0) Timber.i("Supported Usb-Serial converter found - ${usbDevice.deviceName}")
        // False means permission is already held, so the device opens at once; true means opening
        // waits for a later grant broadcast or a restart.
        if (!requestPermissionIfNeed(context, usbDevice)) {
            addDeviceIfHasPermission(usbDevice)
        }
    }

    private fun closeDevice(usbDevice: UsbDevice) {
        usbDeviceProvider.remove(usbDevice.deviceName)
    }

    /**
     * Puts the vendor id in the upper 32 bits; for example 0x67B gives 0x67B00000000, equal to
     * PL2303GL.
     */
    private fun getDeviceIdentifier(vendorId: Int): Long {
        return vendorId.toLong() shl 32
    }

    /**
     * key defaults to the device name that entries are stored under; explore passes the
     * device-list key instead.
     */
    private fun isDeviceAlreadyOpenedOrNotSupported(key: String? = null, usbDevice: UsbDevice): Boolean {
        val deviceKey = key ?: usbDevice.deviceName
        return usbDeviceProvider.containsKey(deviceKey) || !isDeviceSupported(usbDevice) || deviceBlackList.contains(usbDevice.vendorId to usbDevice.productId)
    }

    private fun isDeviceSupported(usbDevice: UsbDevice): Boolean {
        return UsbPrinterWrapper.isSupportedUsbPrinter(usbDevice) || UsbSerialDevice.isSupported(usbDevice) || PL2303GL == getDeviceIdentifier(usbDevice.vendorId)
    }

    private fun requestPermissionIfNeed(context: Context, usbDevice: UsbDevice): Boolean {
        if (Timber.treeCount > 0) Timber.d("Trying to grant permission to usb…")
        if (usbManager.hasPermission(usbDevice)) {
            return false
        }
        // On rooted devices from Android 11 on, permission is written into the system USB settings
        // file instead of asking the user.
        if (rootTool.isRooted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            UsbPermissionUtil.writeSettingsLocked(context, UsbPermissionUtil.DeviceFilter(usbDevice))
            val xmlFilePath = "${File(context.filesDir, "usb_device_manager.xml").absolutePath}"
            // The settings file is built in app storage, copied over the user 0 system copy and
            // given system ownership, all before the reboot.
            shellCommandExecutor.copyFile(xmlFilePath, "/data/system/users/0/usb_device_manager.xml")
            shellCommandExecutor.setOwnerAndGroup("/data/system/users/0/usb_device_manager.xml", "system", "system")
            if (Timber.treeCount > 0) Timber.d("Usb device permission handled with root, restarting...")
            shellCommandExecutor.reboot()
        } else {
            // The permission prompt is a system UI dialog, so that package is re-enabled if it was
            // disabled.
            if (shellCommandExecutor.isAppDisabled(SYSTEM_UI_PACKAGE_NAME)) shellCommandExecutor.enableApp(SYSTEM_UI_PACKAGE_NAME, true)
            // Package-scoped, so only this app receives the result under
            // ACTION_GRANT_USB_PERMISSION.
            val grantIntent = Intent(ACTION_GRANT_USB_PERMISSION).setPackage(context.packageName)
            // The system adds the device and the grant result to this intent, so it must be mutable
            // (required from Android 12 with targetSdk 31+).
            val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
            // Request code 0 with the same action yields one shared PendingIntent for all devices.
            val requestIntent = PendingIntent.getBroadcast(context.applicationContext, 0, grantIntent, flags)
            usbManager.requestPermission(usbDevice, requestIntent)
            if (Timber.treeCount > 0) Timber.d("Usb permission requested!")
        }
        return true
    }

    fun exploreSupportedDevices(context: Context) {
        val deviceList = usbManager.deviceList
        for (entry in deviceList) {
            if (isDeviceAlreadyOpenedOrNotSupported(entry.key, entry.value)) {
                continue
            }
            if (Timber.treeCount > 0) Timber.i("Supported Usb-Serial converter found - ${entry.key}")
            addDeviceOrRequestPermission(context, entry.value)
        }
    }


    fun initializeUsbManager(context: Context) {
        if (_usbManager != null) return
        if (Timber.treeCount > 0) Timber.d("Initialize UsbManager!")
        _usbManager = context.getSystemService(Context.USB_SERVICE) as UsbManager
    }

    companion object {
        const val ACTION_GRANT_USB_PERMISSION = "com.mivonia.velnonor.client.modules.usb.GRANT_USB_PERMISSION"

        const val ACTION_EXPLORE_USB_DEVICES = "com.mivonia.velnonor.client.modules.usb.EXPLORE_USB_DEVICES"

        private const val SYSTEM_UI_PACKAGE_NAME = "com.android.systemui"

        @JvmStatic
        fun intentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction(UsbEventReceiverActivity.WB_ACTION_USB_DEVICE_ATTACHED)
                addAction(UsbManager.ACTION_USB_DEVICE_DETACHED)
                addAction(ACTION_GRANT_USB_PERMISSION)
                addAction(ACTION_EXPLORE_USB_DEVICES)
            }
        }

        // Vendor/product id pairs that are never opened
        private val deviceBlackList = listOf(0x483 to 0xaaa8)

        // Vendor id 0x67B in the upper 32 bits, as built by getDeviceIdentifier
        private const val PL2303GL = 0x67BL shl 32
    }
}
