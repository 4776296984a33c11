package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.led

import com.mivonia.velnonor.client.backendprocess.deviceapi.VendorServices
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorGraph
import com.mivonia.velnonor.client.backendprocess.features.sensor.devicecommands.model.LedDeviceCommand
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode

/** Behind the licence check: LED device commands and the legacy ledControl strings, the bytes they send. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LedControllerTest {
    private val graph = SensorGraph()
    private val vendors = VendorServices("http" to 8080, "philips" to 5000)

    @After
    fun tearDown() { vendors.close(); graph.close() }

    private fun leds(service: String) = vendors.calls().filter { it.getString("service") == service }

    @Test
    fun ledCommandsReachQbicPhilipsAndMimo() {
        val embedded = graph.start("""{"services":[{"type":"GPIO","settings":{"openForRead":[],"openForWrite":[]}}]}""")
        runBlocking {
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent(
                """{"command":"led","commandJson":{"deviceType":"QBIC","ledLocation":"FRONT_SIDE","ledColor":"ff8000"}}"""))
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent(
                """{"command":"led","commandJson":{"deviceType":"PHILIPS","ledLocation":"SIDE","ledColor":"102030"}}"""))
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent(
                """{"command":"led","commandJson":{"deviceType":"MIMO","ledLocation":"SIDE","ledColor":"00ff00"}}"""))
        }
        val qbic = leds("qbic").map { it.getString("path") to it.get("body").toString() }
        assertEquals(listOf("/v1/led/front_led", "/v1/led/side_led"), qbic.map { it.first })
        assertTrue(qbic.toString(), qbic.all { it.second.replace(" ", "").contains("\"red\":255,\"green\":128,\"blue\":0") })
        // SICP: size, control, group, 0xF3 LED strip, on, r, g, b, xor -> ACK
        val philips = leds("philips").last()
        assertEquals(listOf(9, 1, 0, 0xF3, 1, 0x10, 0x20, 0x30), philips.getJSONArray("bytes").let { a -> (0 until 8).map { a.getInt(it) } })
        assertEquals(6, philips.getJSONArray("reply").getInt(4))
        assertEquals(
            "echo 0 > /sys/devices/platform/leds-gpio/leds/led-front-red/brightness && " +
                "echo 255 > /sys/devices/platform/leds-gpio/leds/led-front-green/brightness",
            SensorGraph.shellLog().last().substringAfter(": "),
        )

        // Legacy page string: command=ledControl:<ledControlDevice=...;...>
        val before = leds("philips").size
        runBlocking {
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent(
                "command=ledControl:ledControlDevice=Qbic;ledControlLedLocationType=side;ledControlPort=0;ledControlColor=#00FF7f"))
            embedded.onDisplayerSensorEvent(SensorGraph.deviceEvent(
                "command=ledControl:ledControlDevice=Philips;ledControlLedLocationType=side;ledControlPort=5000;ledControlColor=#000000"))
        }
        val side = leds("qbic").last()
        assertEquals("/v1/led/side_led", side.getString("path"))
        assertTrue(side.get("body").toString().replace(" ", "").contains("\"red\":0,\"green\":255,\"blue\":127"))
        // The legacy processor writes and closes without waiting for the answer.
        val until = System.currentTimeMillis() + 3000
        while (leds("philips").size == before && System.currentTimeMillis() < until) Thread.sleep(50)
        val off = leds("philips")
        assertEquals(before + 1, off.size)
        assertEquals(listOf(9, 1, 0, 0xF3, 0, 0, 0, 0, 0xFB), off.last().getJSONArray("bytes").let { a -> (0 until a.length()).map { a.getInt(it) } })
        assertEquals(6, off.last().getJSONArray("reply").getInt(4))

        // LOAD_PAGE turns every maker's LEDs off.
        val qbicBefore = leds("qbic").size
        runBlocking { embedded.turnLedsOff() }
        assertEquals(qbicBefore + 2, leds("qbic").size)
    }
}
