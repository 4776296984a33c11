package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import java.io.File

/**
 * Jobs B1, B2, C and A5, A6, A9: commands typed into the content server stand-in reach the device over
 * the STOMP session the backend opened after installing, and take their effect.
 */
@RunWith(RobolectricTestRunner::class)
class CommandChannelTest {
    private val server = ContentServer()
    private val others = mutableListOf<ContentServer>()
    private lateinit var controller: ServiceController<VelnonorBackendService>
    private lateinit var client: FakeClient
    private val prefs: VelnonorPreferences get() = controller.get().velnonorPreferences

    private fun installed() {
        startBackend().let { (c, f) -> controller = c; client = f }
        val imp = controller.get().velnonorServiceCommunicator.velnonorServiceInterfaceImp
        assertTrue(binderCall { imp.installDevice(server.url) })
        waitFor(10_000, "SUBSCRIBE") { server.logged("STOMP SUBSCRIBE") }
    }

    @After
    fun stop() {
        if (::controller.isInitialized) controller.destroy()
        server.close()
        others.forEach { it.close() }
    }

    /** B2 device/content/ui groups: each command's value lands in the preference its executor writes. */
    @Test
    fun `preference-setting commands store their values`() {
        installed()
        val table: List<Triple<String, String, VelnonorPreferences.() -> Any?>> = listOf(
            Triple("CONSOLE", """{"enabled": true}""") { uiSettings.getShowConsoleEnabled(false) },
            Triple("SET_DEVICE_NAME", """{"deviceName": "Foyer"}""") { deviceProperties.deviceName },
            Triple("SET_WEATHER_LOCATION", """{"weatherLocation": "Linz"}""") { contentProperties.weatherLocation },
            Triple("SET_DEVICE_DATAROW", """{"dataRowId": "row-7"}""") { contentProperties.dataRowId },
            Triple("SET_DEVICE_DATASOURCE", """{"datasourceId": "src-3"}""") { contentProperties.dataSourceId },
            Triple("TAGS_CHANGED", """{"tags": ["a", "b"]}""") { contentProperties.screenTags },
            Triple("SET_DEVICE_SHOW_DEVICE_INFO", """{"showDeviceInfo": true}""") { uiSettings.getShowDeviceInformationEnabled(false) },
            Triple("SET_DEVICE_NAME_ICON", """{"showName": false}""") { uiSettings.getShowDeviceNameEnabled(true) },
            Triple("SET_DEVICE_SHOW_STATE_INDICATOR", """{"showStateIndicator": false}""") { uiSettings.getShowIconsEnabled(true) },
            Triple("ROTATE", """{"angle": 90, "rotationType": "WEB_VIEW"}""") { deviceSettings.getRotationAngle(-1) },
            Triple("SET_TIME", """{"timezone": "Asia/Tokyo"}""") { deviceSettings.getTimezone("") },
            Triple("SET_VOLUME", """{"level": 42}""") { deviceSettings.getVolume(-1) },
            Triple("SET_BRIGHTNESS", """{"level": 55}""") { deviceSettings.getBrightness(-1) },
            Triple("SCHEDULED_REBOOT", """{"time": "04:15:00"}""") { temporaryProperties.getScheduledReboot(null) },
            Triple("DEVICE_LICENSE_CHANGED", """{"type": "PROFESSIONAL"}""") { deviceProperties.getLicenseType("UNDEFINED") },
        )
        val expected = listOf(true, "Foyer", "Linz", "row-7", "src-3", "[\"a\",\"b\"]", true, false, false, 90,
            "Asia/Tokyo", 42, 55, "04:15:00", "PROFESSIONAL")
        table.forEach { (type, json, _) -> server.send(type, json) }
        table.zip(expected).forEach { (row, value) ->
            runCatching { waitFor(5_000, row.first) { prefs.(row.third)() == value } }
                .onFailure { throw AssertionError("${row.first}: expected $value, got ${prefs.(row.third)()}") }
        }
    }

    /** B2 -> C: commands whose effect is a client action, and the rotation that goes to the WebView. */
    @Test
    fun `commands send their client actions`() {
        installed()
        client.actions.clear()
        server.send("TURN_ON_RAPID_PREVIEW_MODE", """{"duration": 60000, "minimumDelay": 500}""")
        server.send("SET_WEATHER_LOCATION", """{"weatherLocation": "Wels"}""")
        server.send("DEVICE_ASSIGNED", """{"deviceName": "Bar", "url": "/content/bar.html"}""")
        server.send("ROTATE", """{"angle": 180, "rotationType": "WEB_VIEW"}""")
        waitFor(10_000, "client actions") {
            listOf("TURN_ON_RAPID_PREVIEW_MODE", "REFRESH_PAGE_ACTION", "LOAD_PAGE", "ROTATE_WEBVIEW").all { client.action(it) != null }
        }
        assertTrue(client.action("LOAD_PAGE")!!.contains("bar.html"))
        assertTrue(client.action("ROTATE_WEBVIEW")!!.contains("180"))
        assertEquals("Bar", prefs.deviceProperties.deviceName)
    }

    /** A9, A5, A6 and root: commands that call the server, another server, or the device shell. */
    @Test
    fun `api commands reach the server, move to another one and the root shell`() {
        installed()
        server.send("GET_BRIGHTNESS")
        server.send("GET_VOLUME")
        waitFor(10_000, "brightness and volume reports") {
            server.logged("POST /public-api/device/brightness -> 200") && server.logged("POST /public-api/device/volume -> 200")
        }
        server.send("INSTALL_BY_RULE", """{"installRuleKey": "RULE-1"}""")
        waitFor(10_000, "install by rule") { server.logged("POST /public-api/device/installDeviceByRule -> 200") }
        assertTrue(File(server.data, "install-by-rule").listFiles()!!.any { "RULE-1" in it.readText() })

        val shellLog = File(System.getenv("DEVICE_SHELL_LOG") ?: "/nonexistent")
        val before = if (shellLog.exists()) shellLog.readLines().size else 0
        server.send("RESTART_DEVICE")
        waitFor(10_000, "reboot through the root shell") {
            shellLog.exists() && shellLog.readLines().drop(before).any { "reboot" in it }
        }

        // Sensors need an ENTERPRISE licence; the device holds none, so the sensor manager refuses the config.
        server.send("SET_SENSOR_CONFIG", """{"sensorConfig": {"services": []}}""")
        waitFor(10_000, "sensor config stored") { prefs.deviceSettings.getSensorsConfig() != null }
        Thread.sleep(300)
        assertFalse(controller.get().sensorManager.isWorking())

        val target = ContentServer().also { others += it }
        server.send("MOVE_TO_SERVER", """{"serverAddress": "${target.url}", "installRuleKey": ""}""")
        waitFor(20_000, "moved") { prefs.deviceProperties.backendUrl == target.url && target.logged("STOMP SUBSCRIBE") }
        assertTrue(target.logged("GET /public-api/device/helloServer -> 200"))
    }

    /** B3: user commands travel inside USER_COMMAND; out-of-range values are refused, ChangeAppState goes to the root shell. */
    @Test
    fun `user commands reach their executors`() {
        installed()
        fun user(name: String, data: String) =
            server.send("USER_COMMAND", org.json.JSONObject().put("command", """{"user_command": "$name", "command_data": $data}""").toString())
        user("ShowDebugLog", """{"enabled": true}""")
        user("IrHandlingByDevice", """{"enable": true}""")
        user("TrustAllPages", """{"enabled": true}""")
        user("SetStreamDelay", """{"delay": 100}""")   // below 500 ms: refused
        user("SetStreamDelay", """{"delay": 1500}""")
        user("StartMemoryWatchdog", """{"enabled": true, "limit": 0.3}""")   // below 0.4: refused
        user("StartMemoryWatchdog", """{"enabled": true, "limit": 0.8}""")
        user("ChangeAppState", """{"packageName": "com.example.player", "state": false}""")
        waitFor(10_000, "user commands") {
            prefs.deviceSettings.isShowDebugEnabled(false) && prefs.deviceSettings.isIrHandleByDeviceEnabled(false) &&
                prefs.deviceSettings.isTrustAllPagesEnabled(false) && prefs.temporaryProperties.getStreamDelay() == 1500L &&
                prefs.deviceProperties.getMemoryLimit(0.0) == 0.8 && prefs.deviceProperties.getMemoryWatchdogEnabled(false)
        }
        assertTrue(client.action("REFRESH_PAGE_ACTION") != null)
        val shellLog = File(System.getenv("DEVICE_SHELL_LOG") ?: "/nonexistent")
        waitFor(10_000, "pm disable through the root shell") {
            shellLog.exists() && shellLog.readLines().any { "pm disable" in it && "com.example.player" in it }
        }
    }

    /** B1: when the stand-in restarts, the closed session makes the device register again and subscribe anew. */
    @Test
    fun `the command channel comes back after the server restarts`() {
        installed()
        server.close()
        val again = ContentServer(port = server.port, data = server.data).also { others += it }
        waitFor(20_000, "subscribed again") { again.logged("STOMP SUBSCRIBE") }
        assertTrue(again.logged("POST /public-api/device/register -> 200"))
        again.send("SET_DEVICE_NAME", """{"deviceName": "After restart"}""")
        waitFor(5_000, "command after restart") { prefs.deviceProperties.deviceName == "After restart" }
    }
}
