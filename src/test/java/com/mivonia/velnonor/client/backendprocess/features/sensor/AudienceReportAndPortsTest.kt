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
import java.time.Duration

/**
 * M2 and M12 behind the licence check (see SensorGraph). The audience reports go out every five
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
    fun connectedPortsListTheSerialTtysAndLeaveOutUsbDevicesWithoutAPort() {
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

        // The IPC call of the recovery menu's "Discover ports".
        val ports = JSONObject(graph.service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.connectedPorts).getJSONArray("portDetails")
        val serial = SerialPortFinder().allDevicesPath.filter { it.contains("ttyS") }
        assertEquals(serial, (0 until ports.length()).map { ports.getJSONObject(it).getString("port") })
        assertTrue((0 until ports.length()).all { ports.getJSONObject(it).getString("type") == "SERIAL" })
        // The converter was opened and its port looked up in the device's sysfs by its serial
        // number, which the device shell stand-in does not answer: it is left out.
        assertTrue(SensorGraph.shellLog().any { "grep -l 'SN-PORTS'" in it })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun delayOnTheMainLooper() {
            System.setProperty("kotlinx.coroutines.main.delay", "true")
        }
    }
}
