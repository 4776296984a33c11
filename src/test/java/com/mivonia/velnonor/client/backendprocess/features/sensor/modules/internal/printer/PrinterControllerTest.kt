package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.printer

import android.content.Context
import android.hardware.usb.UsbConfiguration
import android.hardware.usb.UsbConstants
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbDeviceConnection
import android.hardware.usb.UsbEndpoint
import android.hardware.usb.UsbInterface
import android.hardware.usb.UsbManager
import android.hardware.usb.IUsbSerialReader
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorGraph
import info.velnonor.usb.devices.IUsbDevice
import info.velnonor.usb.devices.UsbPrinterWrapper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** Behind the licence check: print commands become ESC/POS bytes on a USB printer's bulk OUT endpoint. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PrinterControllerTest {
    private val graph = SensorGraph()

    @After
    fun tearDown() = graph.close()

    @Test
    fun printAndCutCommandsReachThePrinter() {
        val usbManager = RuntimeEnvironment.getApplication().getSystemService(Context.USB_SERVICE) as UsbManager
        val printer = UsbInterface(0, 0, "printer", UsbConstants.USB_CLASS_PRINTER, 1, 2).apply {
            setEndpoints(arrayOf(UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0), UsbEndpoint(0x01, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0)))
        }
        val device = UsbDevice.Builder(
            "/dev/bus/usb/001/002", 0x0416, 0x5011, 0, 0, 0, "maker", "receipt printer", "1.0",
            arrayOf(UsbConfiguration(1, "c", 0, 0).apply { setInterfaces(arrayOf(printer)) }), "SN1",
            false, false, false, false, false,
        ).build(object : IUsbSerialReader.Stub() { override fun getSerial(packageName: String?) = "SN1" })
        shadowOf(usbManager).addOrUpdateUsbDevice(device, true)
        // setConfiguration starts the external controller first for a PRINTER config (it sets up USB).
        graph.factory.sensorController.start(graph.manager, graph.manager)
        val embedded = graph.start("""{"services":[{"type":"PRINTER","settings":{}}]}""")
        runBlocking {
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent("""{"command":"print","commandJson":{"text":"Hi","alignment":"CENTER"}}"""))
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent("""{"command":"print","commandJson":{"action":"FULL_CUT"}}"""))
            // Text and a cut in one command is refused.
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent("""{"command":"print","commandJson":{"text":"x","action":"FULL_CUT"}}"""))
        }
        val wrapper = graph.service.usbDeviceEventReceiver.let { receiver ->
            receiver.javaClass.getDeclaredField("usbDeviceProvider").apply { isAccessible = true }.get(receiver) as Map<*, *>
        }[device.deviceName] as UsbPrinterWrapper
        val connection = UsbPrinterWrapper::class.java.getDeclaredField("connection").apply { isAccessible = true }.get(wrapper) as UsbDeviceConnection
        val stream = shadowOf(connection).outgoingDataStream
        val bytes = ByteArray(stream.available()).also { stream.read(it) }.map { it.toInt() and 0xff }

        fun List<Int>.has(part: List<Int>) = (0..size - part.size).any { subList(it, it + part.size) == part }
        assertEquals(listOf(0x1b, 0x40), bytes.take(2)) // initialise, once
        val text = listOf(0x1b, 0x61, 1, 0x1c, 0x2e, 0x1b, 0x74, 0x1e) + "Hi\r\n".map { it.code } + listOf(0x0a, 0x1c, 0x26)
        assertTrue(bytes.toString(), bytes.has(text))
        assertEquals(listOf(0x1b, 0x61, 0, 0x1b, 0x64, 6, 0x1d, 0x56, 0x41, 0x32), bytes.takeLast(10))

        // Another USB device leaving keeps the printer.
        @Suppress("UNCHECKED_CAST")
        val devices = graph.service.usbDeviceEventReceiver.let { receiver ->
            receiver.javaClass.getDeclaredField("usbDeviceProvider").apply { isAccessible = true }.get(receiver) as MutableMap<String, IUsbDevice>
        }
        devices["/dev/bus/usb/001/009"] = UsbPrinterWrapper(usbManager)
        devices.remove("/dev/bus/usb/001/009")
        runBlocking { embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent("""{"command":"print","commandJson":{"text":"After"}}""")) }
        val after = ByteArray(stream.available()).also { stream.read(it) }.map { it.toInt() and 0xff }
        assertTrue(after.toString(), after.has("After".map { it.code }))
    }
}
