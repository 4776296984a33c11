package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external

import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorGraph
import com.mivonia.velnonor.client.backendprocess.waitFor
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.serial.SerialSensor
import info.velnonor.comport.helper.SerialHelper
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Behind the licence check: an external VELNONOR sensor on a serial line. The line is a pty that
 * the test's python end holds (a stand-in sensor): hex lines on its stdin are written to the line,
 * what the app writes comes back as "OUT <hex>".
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SensorControllerTest {
    private val graph = SensorGraph()
    private val device: Process = ProcessBuilder(
        "python3", "-c",
        """
import os, pty, sys, threading, tty
m, s = pty.openpty(); tty.setraw(s); tty.setraw(m)
print(os.ttyname(s), flush=True)
def pump():
    for line in sys.stdin:
        os.write(m, bytes.fromhex(line.strip()))
threading.Thread(target=pump, daemon=True).start()
while True:
    print("OUT " + os.read(m, 4096).hex(), flush=True)
""".trimIndent(),
    ).start()
    private val out = LinkedBlockingQueue<String>()
    private val path = device.inputStream.bufferedReader().let { reader ->
        reader.readLine().also {
            Thread { reader.forEachLine { line -> out.put(String(hex(line.removePrefix("OUT ")))) } }.apply { isDaemon = true }.start()
        }
    }
    private val controller = graph.factory.sensorController as SensorController

    @After
    fun tearDown() { controller.stop(); device.destroy() }

    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
    private fun send(text: String) = device.outputStream.run {
        write((text.toByteArray().joinToString("") { "%02x".format(it) } + "\n").toByteArray()); flush()
    }
    private fun sent(): String = buildString {
        while (true) append(out.poll(if (isEmpty()) 3000 else 300, TimeUnit.MILLISECONDS) ?: break)
    }

    @Test
    fun serialSensorPacketsReachThePageAndConfigGoesBack() {
        graph.provider.set("""{"services":[{"uid":"s1","type":"VELNONOR","connection":{"port":"$path","baudrate":115200},"sensors":[{"pin":5}]}]}""")
        controller.start(graph.manager, graph.manager)
        // The controller's own set-up of a discovered serial port (private; discovery lists /dev/ttyS* only).
        val setUp = SensorController::class.java.getDeclaredMethod("setUpSerialDevice", String::class.java, Continuation::class.java)
            .apply { isAccessible = true }
        runBlocking { suspendCoroutineUninterceptedOrReturn<Any?> { setUp.invoke(controller, path, it) } }

        // A signal before the sensor said hello is dropped, and the sensor is told to restart.
        send("""|:{"cmd":"wb-signal","data":{"id":"s1","event":"press","value":"1"}}:|""")
        assertTrue(sent().contains("""|:{"cmd":"wb-restart","data":{}}:|"""))
        assertNull(graph.events.poll(200, TimeUnit.MILLISECONDS))

        // Framing: noise before a packet, a packet split over two writes, two packets in one write.
        send("""garbage|:{"cmd":"wb-hello","data":{"version":"1","id":"s1","type":"m5stack"}}:||:{"cmd":"wb-sig""")
        send("""nal","data":{"id":"s1","event":"press","value":"1"}}:||:{"cmd":"wb-signal","data":{"id":"s1","event":"up"}}:|""")
        assertEquals(JsonSensorEvent("s1", "press", "1"), graph.next())
        assertEquals(JsonSensorEvent("s1", "up", null), graph.next())

        send("""|:{"cmd":"wb-get-config","data":{}}:|""")
        val config = sent()
        assertTrue(config, config.startsWith("""|:{"cmd":"wb-set-config","data":{""") && config.endsWith("}}:|"))
        assertTrue(config, config.contains("\"sensors\":[{\"pin\":5}]"))

        runBlocking { controller.transmitByType(Type.VELNONOR, "to sensor") }
        assertEquals("to sensor", sent())
    }

    @Test
    fun aSerialLineThatGoesAwayIsNoLongerReportedOpen() {
        val sensor = SerialSensor().also { it.create(path, 115200, 1, 8, 0, 0) }
        assertTrue(runBlocking { sensor.open() })
        val helper = SerialSensor::class.java.getDeclaredField("serialHelper").apply { isAccessible = true }.get(sensor) as SerialHelper
        assertTrue(helper.isOpen)
        // The sensor's end of the line closes: the port's reads fail.
        device.destroy()
        waitFor(5_000, "the port to be reported closed") { !helper.isOpen }
    }
}
