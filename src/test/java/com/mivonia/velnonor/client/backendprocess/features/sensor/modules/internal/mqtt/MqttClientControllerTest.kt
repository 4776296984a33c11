package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt

import com.hivemq.client.mqtt.mqtt5.Mqtt5Client
import com.mivonia.velnonor.client.backendprocess.features.sensor.SensorGraph
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.Socket
import java.nio.charset.StandardCharsets
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Against Debian's mosquitto on 127.0.0.1, behind the licence check (see SensorGraph). */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MqttClientControllerTest {
    private val graph = SensorGraph()
    private val port = SensorGraph.freePort()
    private val broker: Process = run {
        val conf = File.createTempFile("mosquitto", ".conf").apply {
            writeText("listener $port 127.0.0.1\nallow_anonymous true\npersistence false\n")
            deleteOnExit()
        }
        ProcessBuilder("mosquitto", "-c", conf.path).redirectErrorStream(true)
            .redirectOutput(File(conf.path + ".log")).start()
    }

    @After
    fun tearDown() {
        graph.close()
        broker.destroy()
        broker.waitFor(5, TimeUnit.SECONDS)
    }

    @Test
    fun subscribesPublishesAndReportsDeviceStatus() {
        for (i in 1..50) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break; Thread.sleep(100) }
        graph.start(
            """{"services":[{"type":"MQTT","settings":{"address":"tcp://127.0.0.1","port":$port,"topic":"velnonor/in",
              "rules":[{"pattern":"(\\w+):(\\w+)=(\\w+)","idGroupIndex":1,"eventGroupIndex":2,"valueGroupIndex":3}],
              "sendDeviceStatus":true,"deviceStatusTopic":"velnonor/status"}}]}"""
        )
        val peer = Mqtt5Client.builder().identifier("peer").serverHost("127.0.0.1").serverPort(port).buildBlocking()
        peer.connect()
        val received = LinkedBlockingQueue<Pair<String, String>>()
        peer.toAsync().subscribeWith().topicFilter("velnonor/#").callback {
            received.put(it.topic.toString() to String(it.payloadAsBytes, StandardCharsets.UTF_8))
        }.send().get(5, TimeUnit.SECONDS)

        // The device subscribes once connected; publish until the rule's event reaches the page.
        var event: JsonSensorEvent? = null
        for (i in 1..20) {
            peer.publishWith().topic("velnonor/in").payload("s1:press=5".toByteArray()).send()
            event = graph.events.poll(250, TimeUnit.MILLISECONDS)
            if (event != null) break
        }
        assertEquals(JsonSensorEvent("s1", "press", "5"), event)
        // A payload that doesn't match the rule is dropped.
        peer.publishWith().topic("velnonor/in").payload("nothing here".toByteArray()).send()
        assertEquals(null, graph.events.poll(300, TimeUnit.MILLISECONDS))

        // The page's triggerSensorEvent with an MQTT event publishes through the configured broker.
        graph.service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.onDisplayerSensorEvent(
            """{"target":"device","data":{"event":{"type":"MQTT","message":"from page","topic":"velnonor/out"}}}""")
        // Without a topic a message goes to the configured one; two sent at once by one use case both arrive.
        val sender = graph.service.backendUseCaseFactory.sendMqttMessageUseCase
        sender.execute("""{"type":"MQTT","message":"to the configured topic"}""")
        sender.execute("""{"type":"MQTT","message":"second","topic":"velnonor/second"}""")
        val seen = mutableMapOf<String, String>()
        val until = System.currentTimeMillis() + 8000
        while (System.currentTimeMillis() < until && !(seen.containsKey("velnonor/out") && seen.containsKey("velnonor/status") &&
                    seen["velnonor/in"] == "to the configured topic" && seen.containsKey("velnonor/second"))) {
            shadowOf(Looper.getMainLooper()).idle() // the status use case starts on Main
            received.poll(200, TimeUnit.MILLISECONDS)?.let { seen[it.first] = it.second }
        }
        assertEquals("from page", seen["velnonor/out"])
        assertEquals("to the configured topic", seen["velnonor/in"])
        assertEquals("second", seen["velnonor/second"])
        assertTrue(seen.toString(), seen["velnonor/status"]?.contains("\"serverStatus\":false") == true)
        peer.disconnect()
    }
}
