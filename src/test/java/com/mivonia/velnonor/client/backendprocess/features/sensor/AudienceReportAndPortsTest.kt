package com.mivonia.velnonor.client.backendprocess.features.sensor

import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.os.Looper
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.asset.Content
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.serial.SerialSensor
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.AiCameraReportHandler
import info.velnonor.comport.SerialPortFinder
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/**
 * Behind the licence check (see SensorGraph). The audience reports go out every five
 * minutes on the coroutines' default delay: here that delay runs on the main looper's clock
 * (kotlinx.coroutines.main.delay), so the test moves it on instead of waiting.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AudienceReportAndPortsTest {
    private val graph = SensorGraph()
    private val server = ContentServer()

    @After
    fun tearDown() { graph.close(); server.close() }

    @Test
    fun aiCameraReportsAreUploadedInFiveMinuteBatches() {
        graph.service.networkApiProvider.setServerBaseUrl(server.url)
        graph.service.velnonorPreferences.deviceProperties.deviceId = "device-1"
        // What setConfiguration does past the check for an AI camera configuration.
        graph.provider.set("""{"services":[{"uid":"cam","type":"AI_CAM"}]}""")
        assertTrue(graph.provider.isAiCameraConfig())
        val handler = SensorManager::class.java.getDeclaredField("aiCameraReportHandler").apply { isAccessible = true }.get(graph.manager) as AiCameraReportHandler
        handler.init()
        // The camera's signals, as the external sensor controller hands them on; a malformed report is dropped.
        val camera = SerialSensor().apply { id = "cam" }
        for (value in listOf("""{"age":31,"gender":"F"}""", "not json", """{"age":45,"gender":"M"}""")) {
            graph.manager.onSignal(JSONObject().put("id", "cam").put("event", "report").put("value", value), camera)
        }
        assertTrue(graph.events.isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4))
        Thread.sleep(500)
        assertTrue(server.stored("audience").isEmpty())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        for (i in 1..50) { if (server.stored("audience").isNotEmpty()) break; Thread.sleep(100) }
        val body = JSONObject(server.stored("audience").single().readText())
        assertEquals("device-1", body.getString("deviceId"))
        assertEquals("""[{"age":31,"gender":"F"},{"age":45,"gender":"M"}]""", body.getJSONArray("faces").toString())
    }

    @Test
    fun aContentReportListsEachPageShownOnce() {
        val content = Content("c1", "content")
        content.update("a", "A", true, "main")
        content.adjustStartTime(System.currentTimeMillis() - 5_000)
        for (page in listOf("b", "c")) {
            content.update(page, page.uppercase(), true, "main")
            Thread.sleep(1_100)
            content.update(page, page.uppercase(), true, "main")
        }
        val pages = content.createJson()!!.getAsJsonArray("seenAssets").map { it.asJsonObject }
        assertEquals(listOf("A", "B", "C"), pages.map { it["assetName"].asString })
        assertTrue(pages.toString(), pages[0]["presenceDuration"].asLong < 6_000)
    }

    @Test
    fun connectedPortsListTheUsbConverterByItsSysfsPortBesideTheSerialTtys() {
        // A USB-serial converter (CDC data interface, bulk IN and OUT) the app may use.
        val data = UsbInterface(1, 0, "data", UsbConstants.USB_CLASS_CDC_DATA, 0, 0).apply {
            setEndpoints(arrayOf(UsbEndpoint(0x82, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        }
        val device = UsbDevice.Builder(
            "/dev/bus/usb/001/003", 0x2341, 0x0043, 2, 0, 0, "maker", "sensor", "1.0",
            arrayOf(UsbConfiguration(1, "c", 0, 0).apply { setInterfaces(arrayOf(data)) }), "SN-PORTS",
            false, false, false, false, false,
        ).build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "SN-PORTS" })
        shadowOf(graph.service.getSystemService(UsbManager::class.java)).addOrUpdateUsbDevice(device, true)
        // The device's sysfs: the converter's serial number under its port 1-1.
        val sysfs = File(DeviceShell.log.absoluteFile.parentFile, "device/sys")
        try {
            File(sysfs, "devices/platform/xhci-hcd/usb1/1-1/serial").apply { parentFile.mkdirs() }.writeText("SN-PORTS\n")
            // The IPC call of the recovery menu's "Discover ports".
            val ports = JSONObject(graph.service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.connectedPorts).getJSONArray("portDetails")
            val listed = (0 until ports.length()).map { ports.getJSONObject(it).run { listOf(getString("port"), getString("type"), getString("vid"), getString("pid")) } }
            val serial = SerialPortFinder().allDevicesPath.filter { it.contains("ttyS") }.map { listOf(it, "SERIAL", "-", "-") }
            assertEquals(listOf(listOf("1-1", "USB", "2341", "0043")) + serial, listed)
        } finally {
            sysfs.deleteRecursively()
            sysfs.parentFile.delete() // the device folder, if nothing else is in it
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun delayOnTheMainLooper() {
            System.setProperty("kotlinx.coroutines.main.delay", "true")
        }
    }
}
