package com.mivonia.velnonor.client.backendprocess.features.sensor

import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.SensorConfigProvider
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEventData
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.IEmbeddedServicesController
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.common.license.LicenseType
import info.velnonor.functional.Either
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.os.Looper
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.ServerSocket
import java.net.URL
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The backend's own Dagger graph (the service injected as Android would create it, without its
 * onCreate) with the sensor pieces as the graph's SensorManager holds them. The sensor jobs run
 * behind the ENTERPRISE check: the configuration goes into the graph's SensorConfigProvider and the
 * factory's embedded controller starts the modules, as SensorManager.setConfiguration does once the
 * check passed; the modules' events come back through the SensorManager's listeners.
 */
internal class SensorGraph {
    val service: VelnonorBackendService =
        Robolectric.buildService(VelnonorBackendService::class.java).get().also { it.getInjector().inject(it) }
    val manager = service.sensorManager as SensorManager
    val factory: SensorControllerFactory = field("sensorControllerFactory")
    val provider: SensorConfigProvider = field("sensorConfigProvider")
    val events = LinkedBlockingQueue<JsonSensorEvent>()
    val keyboardConfigs = mutableListOf<KeyboardEmulatorConfig?>()
    private val started = mutableListOf<IEmbeddedServicesController>()

    init {
        manager.addObserver(object : ISensorManager.Listener {
            override fun onSendSensorEventToDisplayer(event: JsonSensorEvent) { events.put(event) }
            override fun onContentDataRequested(senderId: String) {}
            override fun setKeyboardEmulatorConfig(keyboardEmulatorConfig: KeyboardEmulatorConfig?) { keyboardConfigs += keyboardEmulatorConfig }
        })
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(name: String): T =
        SensorManager::class.java.getDeclaredField(name).apply { isAccessible = true }.get(manager) as T

    /** What setConfiguration does after the licence check. */
    fun start(config: String): IEmbeddedServicesController {
        provider.set(config)
        return factory.embeddedSensorController.also { it.startEmbeddedServices(manager); started += it }
    }

    fun next(): JsonSensorEvent? = events.poll(5, TimeUnit.SECONDS)

    fun close() = started.forEach { it.closeEmbeddedServices() }

    companion object {
        fun freePort() = ServerSocket(0).use { it.localPort }
        fun freeUdpPort() = DatagramSocket(0).use { it.localPort }
        fun shellLog(): List<String> =
            File(System.getenv("DEVICE_SHELL_LOG") ?: "/tmp/device-shell.log").takeIf { it.exists() }?.readLines().orEmpty()
        fun deviceEvent(event: Any) = DisplayerSensorEvent("device", null, DisplayerSensorEventData(null, event, null), null, null, null)
    }
}

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SensorManagerTest {
    private val graph = SensorGraph()

    @After
    fun tearDown() = graph.close()

    @Test
    fun setConfigurationRefusesBelowEnterpriseAndKeepsTheOldConfig() {
        val old = """{"services":[{"uid":"h","type":"HTTP","settings":{"port":1}}]}"""
        graph.provider.set(old)
        for (licence in listOf(LicenseType.UNDEFINED, LicenseType.BASIC, LicenseType.PROFESSIONAL)) {
            graph.service.velnonorPreferences.deviceProperties.setLicenseType(licence.name)
            assertEquals(licence, graph.service.licenseHandler.licenseType)
            graph.manager.setConfiguration("""{"services":[{"uid":"u","type":"UDP","settings":{"port":2}}]}""")
            assertFalse(graph.manager.isWorking())
            assertNull(graph.provider.getConfigurationByType(Type.UDP))
            assertEquals(1, graph.provider.getHttpConfig()?.port)
        }
    }

    @Test
    fun httpEndpointTakesGetAndPostEventsWithBasicAuth() {
        val port = SensorGraph.freePort()
        graph.start("""{"services":[{"type":"HTTP","settings":{"port":$port,"authCredentials":{"username":"u","password":"p"}}}]}""")
        fun call(method: String, query: String = "", body: String? = null, auth: String? = "u:p"): Int {
            val conn = URL("http://127.0.0.1:$port/api/sensor/event$query").openConnection() as HttpURLConnection
            conn.requestMethod = method
            conn.connectTimeout = 3000; conn.readTimeout = 5000
            auth?.let { conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(it.toByteArray())) }
            if (body != null) {
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                conn.outputStream.use { it.write(body.toByteArray()) }
            }
            return conn.responseCode.also { conn.disconnect() }
        }
        var code = 0
        for (i in 1..50) { code = runCatching { call("GET", "?id=s1&event=tap&value=3") }.getOrDefault(0); if (code != 0) break; Thread.sleep(100) }
        assertEquals(200, code)
        assertEquals(JsonSensorEvent("s1", "tap", "3"), graph.next())
        assertEquals(200, call("POST", body = """{"id":"s2","event":"swipe","value":"left"}"""))
        assertEquals(JsonSensorEvent("s2", "swipe", "left"), graph.next())
        assertEquals(401, call("GET", "?id=s3&event=x", auth = null))
        assertEquals(401, call("GET", "?id=s3&event=x", auth = "u:wrong"))
        assertEquals(500, call("GET"))
        assertTrue(graph.events.isEmpty())
    }

    @Test
    fun udpServerReceivesAndTheSendUseCaseSends() {
        val port = SensorGraph.freeUdpPort()
        graph.start("""{"services":[{"type":"UDP","settings":{"address":"127.0.0.1","port":$port}}]}""")
        val localhost = InetAddress.getByName("127.0.0.1")
        DatagramSocket().use { peer ->
            val msg = """{"event":{"id":"p","event":"ping","value":"1"},"targetTags":[]}""".toByteArray()
            var got: JsonSensorEvent? = null
            for (i in 1..20) {
                peer.send(DatagramPacket(msg, msg.size, localhost, port))
                got = graph.events.poll(250, TimeUnit.MILLISECONDS)
                if (got != null) break
            }
            assertEquals(JsonSensorEvent("p", "ping", "1"), got)
            // Only messages for no tags or for one of the device's tags pass.
            graph.service.velnonorPreferences.contentProperties.screenTags = """["lobby"]"""
            for (tag in listOf("elsewhere", "lobby")) {
                val other = """{"event":{"id":"$tag","event":"x"},"targetTags":["$tag"]}""".toByteArray()
                peer.send(DatagramPacket(other, other.size, localhost, port))
            }
            assertEquals("lobby", graph.next()?.id)
            assertNull(graph.events.poll(300, TimeUnit.MILLISECONDS))
        }
        val useCase = graph.service.backendUseCaseFactory.sendUdpMessageUseCase
        DatagramSocket(0, InetAddress.getByName("127.0.0.1")).use { peer ->
            peer.soTimeout = 3000
            val sent = runBlocking {
                useCase.run("""{"event":{"id":"d","event":"hello","value":"v"},"targetTags":["t"],"targetAddress":"127.0.0.1:${peer.localPort}"}""")
            }
            assertTrue(sent is Either.Right)
            val packet = DatagramPacket(ByteArray(1024), 1024)
            peer.receive(packet)
            assertEquals("""{"event":{"id":"d","event":"hello","value":"v"},"targetTags":["t"]}""", String(packet.data, 0, packet.length))
        }
        // No address in the message: the configured UDP server's address and port are used.
        assertTrue(runBlocking { useCase.run("""{"event":{"id":"self","event":"loop"},"targetTags":[],"targetAddress":""}""") } is Either.Right)
        assertEquals("self", graph.next()?.id)
        assertTrue(runBlocking { useCase.run("not json") } is Either.Left)
    }

    @Test
    fun gpioDeviceCommandsReachTheShell() {
        val controller = graph.start("""{"services":[{"type":"GPIO","settings":{"openForRead":[],"openForWrite":[{"pin":17}]}}]}""")
        runBlocking {
            controller.onDisplayerSensorEvent(SensorGraph.deviceEvent("""{"command":"gpio","commandJson":{"pin":17,"signal":"ON"}}"""))
            controller.onDisplayerSensorEvent(SensorGraph.deviceEvent("GPIO_17_OFF"))
        }
        val log = SensorGraph.shellLog().map { it.substringAfter(": ") }
        val export = log.lastIndexOf("echo 17 > /sys/class/gpio/export")
        assertTrue(log.toString(), export >= 0)
        assertTrue(log.lastIndexOf("echo out > /sys/class/gpio/gpio17/direction") > export)
        assertTrue(log.lastIndexOf("echo 1 > /sys/class/gpio/gpio17/value") > export)
        assertEquals("echo 0 > /sys/class/gpio/gpio17/value", log.last())
        // A legacy signal is letters only; a command that can't run is not read again as legacy text.
        runBlocking {
            controller.onDisplayerSensorEvent(SensorGraph.deviceEvent("GPIO_17_ON_x"))
            controller.onDisplayerSensorEvent(SensorGraph.deviceEvent("""{"command":"gpio","commandJson":{"pin":17,"signal":"GPIO_17_OFF"}}"""))
        }
        assertEquals("echo 1 > /sys/class/gpio/gpio17/value", SensorGraph.shellLog().last().substringAfter(": "))
    }

    @Test
    fun proDvxNfcBroadcastBecomesAnNfcReadEvent() {
        graph.start("""{"services":[{"type":"PRO_DVX_NFC","settings":{}}]}""")
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent("action.TAG_DISCOVERED").putExtra("UID", "04A1B2"))
        app.sendBroadcast(Intent("action.TAG_DISCOVERED")) // no UID: nothing
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(JsonSensorEvent(null, "nfc-read", "04A1B2"), graph.events.poll())
        assertNull(graph.events.poll())
    }

    @Test
    fun keyboardEmulatorConfigGoesToTheClientAndIsClearedOnClose() {
        val embedded = graph.start(
            """{"services":[{"type":"KEYBOARD_EMULATOR","settings":{"rules":[{"type":"KEYBOARD","pattern":"(\\d+)","eol":"\\n",
              "defaultEvent":"scan","format":"TEXT","target":"page","idGroupIndex":1}]}}]}"""
        )
        val rule = graph.keyboardConfigs.single()!!.keyboardEmulatorRules.single()
        assertEquals(listOf("KEYBOARD", "(\\d+)", "scan", "1"), listOf(rule.type.name, rule.pattern, rule.defaultEvent, rule.idGroupIndex.toString()))
        embedded.closeEmbeddedServices()
        assertEquals(null, graph.keyboardConfigs.last())
    }
}
