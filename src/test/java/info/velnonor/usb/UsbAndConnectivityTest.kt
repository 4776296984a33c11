package info.velnonor.usb

import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.net.ConnectivityManager
import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.binderCall
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsUploadHandler
import com.mivonia.velnonor.client.backendprocess.startBackend
import com.mivonia.velnonor.client.backendprocess.waitFor
import info.velnonor.usb.devices.IUsbDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** USB events from the system reach the backend's receiver; network changes restart register, time sync and uploads. */
@RunWith(RobolectricTestRunner::class)
class UsbAndConnectivityTest {
    private val server = ContentServer()

    @After
    fun tearDown() = server.close()

    /** A USB-serial converter with a CDC data interface (bulk IN and OUT). */
    private fun serialDevice(): UsbDevice {
        val data = UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0).apply {
            setEndpoints(arrayOf(UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        }
        return UsbDevice.Builder(
            "/dev/bus/usb/001/003", 0x2341, 0x0043, 2, 0, 0, "maker", "sensor", "1.0",
            arrayOf(UsbConfiguration(1, "c", 0, 0).apply { setInterfaces(arrayOf(data)) }), "SN2",
            false, false, false, false, false,
        ).build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "SN2" })
    }

    @Test
    fun `USB events are dropped below ENTERPRISE, and past the check a device gets permission, is added and removed`() {
        val service = startBackend().first.get()
        val receiver = service.usbDeviceEventReceiver
        val usb = service.getSystemService(UsbManager::class.java)!!
        val device = serialDevice()
        shadowOf(usb).addOrUpdateUsbDevice(device, false)
        val events = mutableListOf<String>()
        receiver.addObserver(object : UsbDeviceProvider.Listener {
            override fun onDeviceAdded(deviceName: String, usbDevice: IUsbDevice) { events += "added $deviceName" }
            override fun onDeviceRemoved(deviceName: String) { events += "removed $deviceName" }
        })
        fun broadcast(action: String) = service.sendBroadcast(Intent(action).setPackage(service.packageName)
            .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true))

        // No licence (UNDEFINED), then PROFESSIONAL: the backend keeps USB events off.
        service.velnonorPreferences.deviceProperties.setLicenseType("PROFESSIONAL")
        DeviceShell.clear()
        broadcast(UsbEventReceiverActivity.WB_ACTION_USB_DEVICE_ATTACHED)
        Backend.waitFor(1_000) { false }
        assertFalse(receiver.isEnabled)
        assertTrue(events.isEmpty() && DeviceShell.commands().none { "usb_device_manager" in it })

        // Past the check (what an ENTERPRISE licence switches on): on a rooted device the permission
        // file is written into /data/system and the device reboots.
        receiver.isEnabled = true
        broadcast(UsbEventReceiverActivity.WB_ACTION_USB_DEVICE_ATTACHED)
        waitFor(5_000, "permission through root") { DeviceShell.commands().any { "reboot" in it } }
        assertTrue(DeviceShell.commands().toString(), DeviceShell.commands().any { "cp" in it && "/data/system/users/0/usb_device_manager.xml" in it })
        assertTrue(File(service.filesDir, "usb_device_manager.xml").readText().contains("vendor-id=\"${0x2341}\""))

        // The system granted it: the device is opened and stored; detached, it is removed.
        shadowOf(usb).addOrUpdateUsbDevice(device, true)
        broadcast(UsbDeviceEventReceiver.ACTION_GRANT_USB_PERMISSION)
        waitFor(5_000, "device added") { events.isNotEmpty() }
        broadcast(UsbManager.ACTION_USB_DEVICE_DETACHED)
        waitFor(5_000, "device removed") { events.size == 2 }
        assertEquals(listOf("added ${device.deviceName}", "removed ${device.deviceName}"), events)
    }

    @Test
    fun `losing the network holds uploads and probes the server, regaining it registers and syncs time again`() {
        val service = startBackend().first.get()
        assertTrue(binderCall { service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.installDevice(server.url) })
        waitFor(10_000, "SUBSCRIBE") { server.logged("STOMP SUBSCRIBE") }
        val uploads = service.statisticsController.javaClass.getDeclaredField("statisticsUploadHandler")
            .apply { isAccessible = true }.get(service.statisticsController) as StatisticsUploadHandler
        waitFor(10_000, "uploads allowed") { uploads.isUploadingAllowed }
        fun count(request: String) = server.log.count { request in it }
        val registers = count("POST /public-api/device/register -> 200")
        val times = count("GET /public-api/device/getServerTime -> 200")
        val connectivity = service.getSystemService(ConnectivityManager::class.java)!!
        val network = connectivity.activeNetwork!!
        DeviceShell.clear()

        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
        waitFor(5_000, "uploads held") { !uploads.isUploadingAllowed }
        waitFor(5_000, "server probed") { DeviceShell.commands().any { "ping" in it && "127.0.0.1" in it } }

        shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
        waitFor(15_000, "registered and time synced again") {
            count("POST /public-api/device/register -> 200") > registers && count("GET /public-api/device/getServerTime -> 200") > times
        }
        waitFor(10_000, "uploads allowed again") { uploads.isUploadingAllowed }
    }
}
