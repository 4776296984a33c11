package com.mivonia.velnonor.client.backendprocess

import com.mivonia.velnonor.client.backendprocess.websocket.stomp.dto.StompMessage
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ServiceController
import android.app.ActivityManager
import android.content.Context
import android.net.wifi.WifiManager
import android.provider.Settings
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import com.mivonia.velnonor.client.backendprocess.deviceapi.VendorServices
import java.io.File

/**
 * Commands typed into the content server stand-in reach the device over
 * the STOMP session the backend opened after installing, and take their effect.
 */
@RunWith(RobolectricTestRunner::class)
class CommandChannelTest {
    // An APK the package parser accepts: the app's own compiled resources and manifest.
    private val apk = java.util.Properties().apply {
        ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties")!!.use { load(it) }
    }.getProperty("android_resource_apk").let { File(it).readBytes() }
    private val server = ContentServer(files = mapOf("app.apk" to apk, "webview.apk" to apk))
    private val allDay = listOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN").joinToString { """"$it": {"from": "00:00", "to": "23:59"}""" }
    private fun shell(vararg words: String) = DeviceShell.commands().any { line -> words.all { it in line } }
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

    /** Device/content/ui groups: each command's value lands in the preference its executor writes. */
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
            Triple("SET_WORKING_HOURS", """{"workingHours": {"mode": "DEVICE", "days": {$allDay}}}""") { deviceSettings.getWorkingHours()?.contains("23:59") },
            Triple("SET_UPDATE_RULE", """{"cron": "0 3 * * *", "versionLimit": "5.1.0"}""") { deviceProperties.updateRule?.contains("5.1.0") },
            Triple("SET_UPDATE_VERSION_UPPER_LIMIT", """{"updateVersionUpperLimit": "5.0.99"}""") { deviceProperties.versionLimit },
            Triple("SET_ADVANCED_CONFIG", """{"config": {"configuration": [{"type": "DEBUG_MODE", "enabled": true}]}}""") { deviceSettings.isShowDebugEnabled(false) },
            Triple("LOAD_PAGE", """{"url": "/content/news.html", "isEmergency": false, "save": true}""") { contentProperties.contentUrl?.contains("news.html") },
        )
        val expected = listOf(true, "Foyer", "Linz", "row-7", "src-3", "[\"a\",\"b\"]", true, false, false, 90,
            "Asia/Tokyo", 42, 55, "04:15:00", true, true, "5.0.99", true, true)
        table.forEach { (type, json, _) -> server.send(type, json) }
        table.zip(expected).forEach { (row, value) ->
            runCatching { waitFor(5_000, row.first) { prefs.(row.third)() == value } }
                .onFailure { throw AssertionError("${row.first}: expected $value, got ${prefs.(row.third)()}") }
        }
        // The stand-in never sends a licence: the STOMP message goes to the device directly.
        controller.get().webSocketMessageProcessor.processWebSocketBody(
            StompMessage("MESSAGE", payload = """{"type":"DEVICE_LICENSE_CHANGED","data":{"type":"PROFESSIONAL"}}"""))
        waitFor(5_000, "DEVICE_LICENSE_CHANGED") { prefs.deviceProperties.getLicenseType("UNDEFINED") == "PROFESSIONAL" }
    }

    /** Commands whose effect is a client action, and the rotation that goes to the WebView. */
    @Test
    fun `commands send their client actions`() {
        installed()
        client.actions.clear()
        server.send("TURN_ON_RAPID_PREVIEW_MODE", """{"duration": 60000, "minimumDelay": 500}""")
        server.send("SET_WEATHER_LOCATION", """{"weatherLocation": "Wels"}""")
        server.send("DEVICE_ASSIGNED", """{"deviceName": "Bar", "url": "/content/bar.html"}""")
        server.send("ROTATE", """{"angle": 180, "rotationType": "WEB_VIEW"}""")
        server.send("TAKE_HIGH_RES_PREVIEW")
        server.send("SENSOR_EVENT", """{"data": {"id": "door", "event": "open", "value": "1"}}""")
        server.send("LOAD_PAGE", """{"url": "/content/alert.html", "isEmergency": true}""")
        server.send("START_SETTINGS")
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var settings = false
        waitFor(10_000, "client actions") {
            generateSequence { app.nextStartedActivity }.forEach { settings = settings || it.action == Settings.ACTION_SETTINGS }
            settings && listOf("TURN_ON_RAPID_PREVIEW_MODE", "REFRESH_PAGE_ACTION", "LOAD_PAGE", "ROTATE_WEBVIEW",
                "TAKE_HIGH_RES_PREVIEW", "SENSOR_EVENT", "ENTER_ALERT_MODE_ACTION").all { client.action(it) != null }
        }
        assertEquals(null, client.action("EXIT_ALERT_MODE_ACTION"))
        assertTrue(client.action("LOAD_PAGE")!!.contains("bar.html"))
        assertTrue(client.action("ROTATE_WEBVIEW")!!.contains("180"))
        assertTrue(client.action("SENSOR_EVENT")!!.contains("door"))
        assertEquals("Bar", prefs.deviceProperties.deviceName)
    }

    /** Commands that call the server, another server, or the device shell. */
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
        // The device registers under its new id and subscribes again; commands sent before that are lost.
        waitFor(10_000, "subscribed again") { server.log.count { "STOMP SUBSCRIBE" in it } >= 2 }

        val releaseChecks = server.log.count { "release.txt" in it }
        server.send("UPDATE")
        server.send("UPLOAD_LOG", """{"subscriptionId": "sub-9", "logcat": false}""")
        server.send("CACHE", """{"urls": ["${server.url}/content/pre.html"]}""")   // no cacheAt: in 5 s
        server.send("INSTALL_APPLICATION", """{"url": "${server.url}/api/storage/update/app.apk"}""")
        waitFor(10_000, "update check") { server.log.count { "release.txt" in it } > releaseChecks }
        waitFor(10_000, "app install") { server.logged("GET /api/storage/update/app.apk -> 200") && shell("pm install", "app.apk") }
        waitFor(10_000, "log upload") { server.logged("POST /public-api/device/uploadLog/") }
        waitFor(10_000, "pre-cache") { ShadowLog.getLogs().any { "File cache completed" in it.msg && "pre.html" in it.msg } }
        assertTrue(server.logged("uploadLog/${prefs.deviceProperties.deviceId}/sub-9"))
        // Clearing the cache fetches the content it holds again.
        server.send("CLEAR_CACHE", """{"limit": 0}""")
        waitFor(10_000, "cache cleared and refilled") { server.log.count { "GET /content/pre.html -> 200" in it } >= 2 }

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
        // RESET_SENSOR applies the stored config again, and is refused the same way.
        fun refusals() = ShadowLog.getLogs().count { "license is not enterprise" in it.msg }
        val refused = refusals()
        server.send("RESET_SENSOR")
        waitFor(5_000, "sensor reset refused") { refusals() > refused }
        assertFalse(controller.get().sensorManager.isWorking())

        // A move to an address that isn't a URL leaves the device where it is.
        val hellos = server.log.count { "helloServer" in it }
        server.send("MOVE_TO_SERVER", """{"serverAddress": "not a url", "installRuleKey": ""}""")
        waitFor(5_000, "invalid address refused") { ShadowLog.getLogs().any { "Url is not valid! (not a url)" in it.msg } }
        Thread.sleep(1000)
        assertEquals(hellos, server.log.count { "helloServer" in it })
        assertEquals(server.url, prefs.deviceProperties.backendUrl)

        val target = ContentServer().also { others += it }
        server.send("MOVE_TO_SERVER", """{"serverAddress": "${target.url}", "installRuleKey": ""}""")
        waitFor(20_000, "moved") { prefs.deviceProperties.backendUrl == target.url && target.logged("STOMP SUBSCRIBE") }
        assertTrue(target.logged("GET /public-api/device/helloServer -> 200"))
    }

    /** Device/general groups: commands whose effect is a device shell command, a data wipe or the WebView replace. */
    @Test
    fun `device commands reach the root shell`() {
        installed()
        DeviceShell.clear()
        Settings.Global.putString(RuntimeEnvironment.getApplication().contentResolver, "webview_provider", "com.android.webview")
        server.send("DISPLAY", """{"enabled": false}""")
        server.send("EXECUTE_SHELL_COMMANDS", """{"commands": ["input keyevent 224", "settings put global stay_on_while_plugged_in 7"]}""")
        server.send("LOCK", """{"locked": true}""")
        server.send("CHANGE_WEBVIEW", """{"webViewUrl": ""}""")
        waitFor(15_000, "display off, shell commands, lock steps and WebView replace") {
            shell("0xF0 0x36", "/sys/class/cec/cmd") && shell("input keyevent 224") && shell("stay_on_while_plugged_in 7") &&
                shell("disable", "com.android.systemui") && shell("com.android.webview")
        }
        assertTrue(DeviceShell.commands().filter { "keyevent 224" in it }.all { it.startsWith("su: ") })

        val activityManager = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        fun reboots() = DeviceShell.commands().count { it == "su: reboot" }
        val rebooted = reboots()
        server.send("RESET_DEVICE")
        waitFor(10_000, "data wiped and rebooted") { activityManager.isApplicationUserDataCleared && reboots() > rebooted }
        server.send("UNINSTALL")
        waitFor(10_000, "uninstall resets the same way") { reboots() > rebooted + 1 }
    }

    /** User commands travel inside USER_COMMAND; out-of-range values are refused, ChangeAppState goes to the root shell. */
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
        val wifi = RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifi.isWifiEnabled = false
        user("WifiAlwaysOn", """{"enabled": true}""")
        user("SetWebViewBasicAuthentication", """{"credentialList": [{"domainUrl": "example.org", "userName": "a", "password": "b"}]}""")
        val days = listOf("MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN").joinToString { """{"key": "$it", "name": "$it", "dayNumber": 1}""" }
        user("SetWorkingHours", """{"switchOn": "00:00", "switchOff": "23:59", "days": [$days]}""")
        user("DumpAppState", "{}")
        user("ReplaceWebView", """{"type": "CHROME", "url": "${server.url}/api/storage/update/webview.apk", "backupWebView": false}""")
        waitFor(10_000, "user commands") {
            prefs.deviceSettings.isShowDebugEnabled(false) && prefs.deviceSettings.isIrHandleByDeviceEnabled(false) &&
                prefs.deviceSettings.isTrustAllPagesEnabled(false) && prefs.temporaryProperties.getStreamDelay() == 1500L &&
                prefs.deviceProperties.getMemoryLimit(0.0) == 0.8 && prefs.deviceProperties.getMemoryWatchdogEnabled(false) &&
                prefs.deviceSettings.isKeepWifiOnEnabled(false) && prefs.temporaryProperties.getWebViewBasicAuth()?.contains("YTpi") == true &&
                prefs.deviceSettings.getWorkingHours()?.contains("23:59") == true && ShadowLog.getLogs().any { "Current app state" in it.msg && "\"deviceId\":\"${prefs.deviceProperties.deviceId}\"" in it.msg } &&
                server.logged("GET /api/storage/update/webview.apk -> 200") && shell("pm install", "app.apk")
        }
        assertTrue(client.action("REFRESH_PAGE_ACTION") != null)
        assertTrue(wifi.isWifiEnabled && shadowOf(wifi).activeLockCount == 1)
        val shellLog = File(System.getenv("DEVICE_SHELL_LOG") ?: "/nonexistent")
        waitFor(10_000, "pm disable through the root shell") {
            shellLog.exists() && shellLog.readLines().any { "pm disable" in it && "com.example.player" in it }
        }
    }

    /** On a Qbic box: the Qbic user commands reach the box's REST service (stand-in on the fixed port 8080). */
    @Test
    fun `Qbic user commands reach the Qbic service`() {
        val qbic = VendorServices("http" to 8080)
        try {
            ShadowBuild.setManufacturer("Qbic")
            installed()
            fun user(name: String, data: String) =
                server.send("USER_COMMAND", org.json.JSONObject().put("command", """{"user_command": "$name", "command_data": $data}""").toString())
            user("SetQbicApplicationUpdateUrl", """{"url": "${server.url}/content/app.xml"}""")
            user("SetQbicFirmwareUpdateUrl", """{"url": "${server.url}/content/fw.xml"}""")
            user("ChangeQbicSecurityPassword", """{"password": "pw"}""")
            user("ChangeHdmiCecStatus", """{"status": "0"}""")
            user("DisplayStateCommandType", """{"type": "hdmi"}""")
            fun posted(path: String) = qbic.calls().any { it.optString("method") == "POST" && it.optString("path") == path }
            val paths = listOf("/v1/settings/app_ota_xml_url", "/v1/settings/ota_xml_url", "/v1/user/password",
                "/v1/prop/persist.sys.hdmi.cec_enable", "/v1/prop/persist.sys.display-command")
            assertTrue("${qbic.calls()}", Backend.waitFor(15_000) { paths.all { posted(it) } })
        } finally {
            qbic.close()
        }
    }

    /** When the stand-in restarts, the closed session makes the device register again and subscribe anew. */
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
