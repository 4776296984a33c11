package com.mivonia.velnonor.client.backendprocess

import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Registration against the content server stand-in, through the backend service's own wiring. */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {
    private val servers = mutableListOf<ContentServer>()

    @After
    fun stop() = servers.forEach { it.close() }

    /** The configuration dialog's installDevice(url) installs, registers, applies the answer, subscribes. */
    @Test
    fun `install from the configuration dialog gets an id, registers, applies the answer and opens the channel`() {
        val hours = JSONObject("""{"switchOnTime":"08:00","switchOffTime":"20:00"}""")
        val server = ContentServer(mapOf("brightnessLevel" to 65, "volumeLevel" to 15, "timeZone" to "Europe/Vienna",
            "weatherLocation" to "Graz", "showConsole" to true, "deviceName" to "Lobby display")).also { servers += it }
        val (controller, client) = startBackend()
        val service = controller.get()
        val prefs = service.velnonorPreferences
        val codes = mutableListOf<String?>()
        prefs.registerListener { _, key -> if (key == "activationCode") codes.add(prefs.deviceProperties.activationCode) }
        val imp = service.velnonorServiceCommunicator.velnonorServiceInterfaceImp

        assertTrue(binderCall { imp.installDevice(server.url) })

        val installed = server.log.first { "installed device" in it }
        assertEquals(installed.substringAfter("installed device ").substringBefore(","), prefs.deviceProperties.deviceId)
        // The activation code is stored at install and dropped once the server names the device.
        assertEquals(installed.substringAfter("activation code ").trim(), codes.first())
        assertNull(prefs.deviceProperties.activationCode)
        assertEquals("Lobby display", prefs.deviceProperties.deviceName)
        assertEquals(server.url, prefs.deviceProperties.backendUrl)
        assertEquals("${server.url}/content/index.html", prefs.contentProperties.contentUrl)
        assertEquals(65, prefs.deviceSettings.getBrightness(-1))
        assertEquals(15, prefs.deviceSettings.getVolume(-1))
        assertEquals("Europe/Vienna", prefs.deviceSettings.getTimezone(""))
        assertEquals("Graz", prefs.contentProperties.weatherLocation)
        assertEquals("WEB_VIEW", prefs.deviceSettings.getRotationType(""))
        assertEquals("03:30:00", prefs.temporaryProperties.getScheduledReboot(null))
        assertTrue(prefs.uiSettings.getShowConsoleEnabled(false))
        assertEquals("UNDEFINED", prefs.deviceProperties.getLicenseType("UNDEFINED"))
        assertTrue(client.action("LOAD_PAGE")!!.contains("/content/index.html"))
        waitFor(10_000, "SUBSCRIBE") { server.logged("/topic/device/command/${prefs.deviceProperties.deviceId}") }
        controller.destroy()
    }

    /** A stored server URL registers at start; while the server is down the register call backs off and retries. */
    @Test
    fun `a configured device registers at start and again once its server comes back`() {
        val port = ContentServer.freePort()
        val (controller, client) = startBackend {
            deviceProperties.backendUrl = "http://127.0.0.1:$port"
            deviceProperties.deviceId = "known-device"
            deviceProperties.deviceName = "Hall"
        }
        val prefs = controller.get().velnonorPreferences
        Thread.sleep(1500) // the first attempt finds nobody listening
        val server = ContentServer(mapOf("deviceName" to "Hall 2"), port, devices = mapOf("known-device" to "")).also { servers += it }
        waitFor(15_000, "register after the server came back") { prefs.deviceProperties.deviceName == "Hall 2" }
        assertTrue(server.logged("POST /public-api/device/register -> 200"))
        assertFalse(server.logged("/public-api/device/install ->"))
        assertEquals("known-device", prefs.deviceProperties.deviceId)
        // The registered content goes to the client's page.
        waitFor(40_000, "LOAD_PAGE") { client.action("LOAD_PAGE")?.contains("/content/index.html") == true }
        controller.destroy()
    }

    /** A server URL stored while the backend runs (the launch extras' case) is used by the next register. */
    @Test
    fun `a server URL stored while running is used by the next register`() {
        val server = ContentServer(mapOf("deviceName" to "Hall 2"), devices = mapOf("known-device" to "")).also { servers += it }
        val (controller, _) = startBackend {
            deviceProperties.deviceId = "known-device"
            deviceProperties.deviceName = "Hall"
            // No URL yet: the app restores the OS property backup at start, which an earlier test's backend may have left.
            deviceProperties.backendUrl = null
        }
        val service = controller.get()
        service.velnonorPreferences.deviceProperties.backendUrl = server.url
        waitFor(15_000, "register against the stored URL") {
            service.onNetworkConnection()
            Thread.sleep(500)
            service.velnonorPreferences.deviceProperties.deviceName == "Hall 2"
        }
        controller.destroy()
    }

    /** A register answer without statistics settings is still applied. */
    @Test
    fun `a register answer without statistics settings is still applied`() {
        val server = ContentServer(mapOf("deviceName" to "Hall 2", "statisticsSettings" to null), devices = mapOf("known-device" to ""))
            .also { servers += it }
        val (controller, _) = startBackend {
            deviceProperties.backendUrl = server.url
            deviceProperties.deviceId = "known-device"
            deviceProperties.deviceName = "Hall"
        }
        waitFor(15_000, "register applied") { controller.get().velnonorPreferences.deviceProperties.deviceName == "Hall 2" }
        controller.destroy()
    }

    /** Error path: a server that answers 404 "Device not found" to register gets the device installed anew. */
    @Test
    fun `a device the server doesn't know is installed again`() {
        val server = ContentServer().also { servers += it }
        val (controller, _) = startBackend {
            deviceProperties.backendUrl = server.url
            deviceProperties.deviceId = "forgotten-device"
            deviceProperties.deviceName = "Hall"
        }
        val prefs = controller.get().velnonorPreferences
        waitFor(15_000, "installed again") { server.logged("installed device") && prefs.deviceProperties.deviceId != "forgotten-device" }
        assertTrue(server.logged("POST /public-api/device/register -> 404"))
        val id = server.log.first { "installed device" in it }.substringAfter("installed device ").substringBefore(",")
        waitFor(10_000, "registered with the new id") { prefs.deviceProperties.deviceId == id && server.logged("POST /public-api/device/register -> 200") }
        controller.destroy()
    }

    /** The configuration dialog's server check and the webhook call. */
    @Test
    fun `server check answers reachable or not, webhook reaches its URL`() {
        val server = ContentServer().also { servers += it }
        val (controller, client) = startBackend()
        val imp = controller.get().velnonorServiceCommunicator.velnonorServiceInterfaceImp
        imp.checkServerUrl(server.url)
        waitFor(10_000, "hello result") { client.action("ON_HELLO_SERVER_RESULT") != null }
        assertTrue(client.action("ON_HELLO_SERVER_RESULT")!!.contains("\\\"reachable\\\":true"))
        client.actions.clear()
        imp.checkServerUrl("http://127.0.0.1:${ContentServer.freePort()}")
        waitFor(10_000, "hello result") { client.action("ON_HELLO_SERVER_RESULT") != null }
        assertTrue(client.action("ON_HELLO_SERVER_RESULT")!!.contains("\\\"reachable\\\":false"))
        imp.callWebhook("${server.url}/webhook/door-open")
        waitFor(10_000, "webhook") { server.logged("GET /webhook/door-open -> 200") }
        controller.destroy()
    }
}
