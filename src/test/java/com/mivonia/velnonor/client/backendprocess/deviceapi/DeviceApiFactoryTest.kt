package com.mivonia.velnonor.client.backendprocess.deviceapi

import android.os.Build
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.deviceapi.amino.AminoDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.base.BaseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.generic.GenericDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.hisense.HisenseDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.philips.PhilipsDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.prodvx.ProDvxDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.QbicDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.sony.SonyDeviceApi
import com.mivonia.velnonor.client.backendprocess.deviceapi.vestel.VestelDeviceApi
import com.mivonia.velnonor.client.backendprocess.features.state.DeviceState
import info.velnonor.sync.GetTimeController
import info.velnonor.wb_tools.device.DeviceTool
import info.velnonor.wb_tools.device.DeviceType
import info.velnonor.wb_tools.system.property.SystemPropertiesTool
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowLog
import java.io.Closeable
import java.io.File
import java.net.Socket
import java.util.concurrent.TimeUnit

/**
 * stubs/vendors/vendor_services.py on 127.0.0.1 at the ports the code names (they are fixed in the
 * code); `ports` maps the stand-in's flag names to the ports to serve, all others are off.
 */
internal class VendorServices(vararg ports: Pair<String, Int>) : Closeable {
    private val log = File.createTempFile("vendor-calls", ".jsonl").apply { deleteOnExit() }
    private val process: Process

    init {
        val all = listOf("http", "sip", "amino", "prodvx", "philips", "vestel", "panel").associateWith { 0 } + ports
        val args = listOf("python3", "stubs/vendors/vendor_services.py", log.path) +
            all.flatMap { (name, port) -> listOf("--$name-port", "$port") }
        process = ProcessBuilder(args).redirectErrorStream(true).redirectOutput(File(log.path + ".out").apply { deleteOnExit() }).start()
        for ((_, port) in ports) {
            for (i in 1..50) { if (runCatching { Socket("127.0.0.1", port).close() }.isSuccess) break; Thread.sleep(100) }
        }
    }

    fun calls(): List<JSONObject> = log.readLines().filter { it.isNotBlank() }.map { JSONObject(it) }

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
    }
}

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DeviceApiFactoryTest {
    // Made on first use: the start test below has the host make the app's own backend.
    private val service: VelnonorBackendService by lazy {
        Robolectric.buildService(VelnonorBackendService::class.java).get().also { it.getInjector().inject(it) }
    }
    private val factory by lazy {
        DeviceManagerImpl::class.java.getDeclaredField("deviceApiFactory")
            .apply { isAccessible = true }.get(service.deviceManager) as DeviceApiFactory
    }
    private var vendors: VendorServices? = null

    @After
    fun tearDown() { vendors?.close() }

    @Test
    fun makeAndModelOrTheForcedConfigPickTheMakersApi() {
        // manufacturer, brand, model -> detected type
        val rows = listOf(
            Triple("QBIC", "qbic", "TD-1050") to DeviceType.QBIC,
            Triple("x", "Giada", "x") to DeviceType.GIADA,
            Triple("AZW", "x", "GTKing") to DeviceType.BEELINK_GT_KING,
            Triple("x", "VESTEL", "x") to DeviceType.VESTEL,
            Triple("x", "Philips", "x") to DeviceType.PHILIPS,
            Triple("x", "SHARP", "x") to DeviceType.SHARP,
            Triple("Hisense", "x", "x") to DeviceType.HISENSE,
            Triple("ProDVX", "x", "x") to DeviceType.DEFAULT, // without the ProDVX API package/property
            Triple("Google", "Philips TV", "x") to DeviceType.DEFAULT,
        )
        for ((build, type) in rows) {
            ShadowBuild.setManufacturer(build.first); ShadowBuild.setBrand(build.second); ShadowBuild.setModel(build.third)
            assertEquals(build.toString(), type, DeviceTool(RuntimeEnvironment.getApplication(), SystemPropertiesTool()).getDeviceType())
        }
        val classes = mapOf(
            DeviceType.SONY to SonyDeviceApi::class, DeviceType.PHILIPS to PhilipsDeviceApi::class,
            DeviceType.VESTEL to VestelDeviceApi::class, DeviceType.PRODVX to ProDvxDeviceApi::class,
            DeviceType.QBIC to QbicDeviceApi::class, DeviceType.AMINO to AminoDeviceApi::class,
            DeviceType.DEFAULT to BaseDeviceApi::class, DeviceType.GENERIC to GenericDeviceApi::class,
        )
        for ((type, cls) in classes) assertEquals(cls, factory.createDevice(type)::class)
        // The DEVICE_API advanced configuration forces a maker; an unknown name falls back to detection.
        service.velnonorPreferences.deviceProperties.forceDeviceApi = "QBIC"
        assertEquals(QbicDeviceApi::class, factory.createDevice()::class)
        service.velnonorPreferences.deviceProperties.forceDeviceApi = "qbic"
        assertEquals(BaseDeviceApi::class, factory.createDevice()::class)
    }

    @Test
    fun aminoStartBindsTheDeviceServiceAndSetsThePackage() {
        // Started with the AMINO API forced (the DEVICE_API advanced configuration, stored).
        (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences.deviceProperties.forceDeviceApi = "AMINO"
        val host = AppHost()
        host.boot()
        assertTrue(host.aminoDeviceService.properties.toString(), host.stepUntil(60) {
            host.aminoDeviceService.properties["tvapp.package_id"] == "com.mivonia.velnonor.client"
        })
    }

    @Test
    fun makersCallsReachTheirLocalServices() {
        vendors = VendorServices("http" to 8080, "sip" to 20060, "amino" to 8090, "prodvx" to 3535, "philips" to 5000, "vestel" to 1986, "panel" to 9100)
        val calls = listOf<Triple<DeviceType, suspend (DeviceApi) -> Unit, (JSONObject) -> Boolean>>(
            Triple(DeviceType.QBIC, { api -> api.setVolume(8); assertEquals(8, api.getVolume()) },
                { it.getString("service") == "qbic" && it.optString("path") == "/v1/audio/volume/stream_music" && it.optString("method") == "POST" }),
            Triple(DeviceType.VESTEL, { api -> api.display(false) },
                { it.getString("service") == "vestel" && it.optString("line").trim() == "VIDOFF" }),
            Triple(DeviceType.PHILIPS, { api -> api.setVolume(9); assertEquals(9, api.getVolume()) },
                { it.getString("service") == "philips" && it.optJSONArray("reply")?.optInt(4) == 6 }),
            Triple(DeviceType.PRODVX, { api -> api.restart() },
                { it.getString("service") == "prodvx" && it.optInt("status") == 200 }),
            // GENERIC: the SCREEN_CONTROL advanced configuration's socket command for the action; GET_VOLUME reads the panel's answer.
            Triple(DeviceType.GENERIC, { api -> api.initialize(); api.setVolume(5); assertEquals(20, api.getVolume()) },
                { it.getString("service") == "panel" && it.optString("line").trim() == "SET_VOLUME 20" && it.optString("reply").trim() == "OK" }),
        )
        service.velnonorPreferences.deviceProperties.screenControlConfig =
            """{"enabled":true,"socketConnection":{"address":"127.0.0.1","port":9100},
               "commands":[{"action":"SET_VOLUME","message":"SET_VOLUME 20\n","messageType":"TEXT","method":"socket"},
                           {"action":"GET_VOLUME","message":"GET_VOLUME\n","messageType":"TEXT","method":"socket"}]}"""
        for ((type, call, seen) in calls) {
            runBlocking { call(factory.createDevice(type)) }
            assertTrue("$type: ${vendors!!.calls()}", vendors!!.calls().any(seen))
        }
        // ALLSEE: the firmware's broadcast.
        runBlocking { factory.createDevice(DeviceType.ALLSEE).restart() }
        assertEquals("com.assist.reboot.action", shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.last().action)
        // SHARP: the SDK's system control (its stand-in logs the request). BEELINK: its rotation property.
        runBlocking { factory.createDevice(DeviceType.SHARP).restart() }
        assertTrue(ShadowLog.getLogsForTag("SharpSystemControl").any { it.msg == "reboot requested" })
        runBlocking { factory.createDevice(DeviceType.BEELINK_GT_KING).rotate(180) }
        assertEquals("middl_port", SystemPropertiesTool().getOsProperty("persist.sys.app.rotation"))
        // The angle it already has leaves the app running.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        runBlocking { factory.createDevice(DeviceType.BEELINK_GT_KING).rotate(180) }
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)

        // Each maker's calls, as "service METHOD path" (or "service line") the stand-in recorded.
        fun got() = vendors!!.calls().map { c -> listOf("service", "method", "path", "line").map { c.optString(it).trim() }.filter { it.isNotEmpty() }.joinToString(" ") }
        fun seen(vararg keys: String) { for (key in keys) assertTrue("$key: ${got()}", got().any { it.startsWith(key) }) }
        // The app's own resource APK (AndroidManifest.xml of com.mivonia.velnonor.client).
        val apk = File(java.util.Properties().apply { load(ClassLoader.getSystemResourceAsStream("com/android/tools/test_config.properties")) }
            .getProperty("android_resource_apk")).copyTo(File(service.filesDir, "app.apk"))
        val sony = factory.createDevice(DeviceType.SONY)
        runBlocking {
            sony.restart(); sony.setBrightness(40); sony.setTimeZone("Europe/Berlin"); sony.update(); sony.installApplication(apk)
            assertTrue(sony.getDeviceLogs(false, false).single().readText().contains("brightness=40"))
            sony.display(false)
            assertFalse(sony.isInteractive())
        }
        seen("sony GET /system/reboot", "sony POST /settings/brightness", "sony POST /settings/timezone", "sony GET /system/checkUpdate", "sony POST /system/install",
            "sony-sip *SCPMUT0000000000000001", "sony-sip *SEPMUT")

        val amino = factory.createDevice(DeviceType.AMINO)
        runBlocking {
            amino.setVolume(10); amino.getVolume()
            amino.setTimeZone("Europe/Berlin"); assertEquals("Europe/Berlin", amino.getTimeZone())
            amino.rotate(270); amino.display(false); amino.restart()
            assertTrue(amino.isInteractive())
            assertTrue(amino.installApplication(apk))
            assertEquals(File(service.filesDir, "preview.png").path, amino.createPreview(false))
        }
        seen("amino PUT /api/v2/system/audio/volume", "amino PUT /api/v2/system/prop", "amino GET /api/v2/system/prop", "amino PUT /api/v2/system/rotation/",
            "amino PUT /api/v2/device/hdmiCec/tv", "amino POST /api/v2/system/reboot", "amino GET /api/v2/system/power",
            "amino GET /api/v2/system/application/com.mivonia.velnonor.client", "amino POST /api/v2/system/application/install",
            "amino POST /api/v2/system/screenshot/capture", "amino GET /api/v2/system/screenshot/0/image")
        // The level (0..15) is scaled to the box's 0..100.
        assertTrue(vendors!!.calls().any { it.optString("method") == "PUT" && it.optJSONObject("body")?.optInt("volume") == 66 })

        // What the base device info waits for: the client's WebView size and the time sync's start time.
        service.velnonorPreferences.deviceProperties.webViewResolution = "1920x1080"
        (service.timeSyncController as GetTimeController.Listener).onTimestampObtained(System.currentTimeMillis())
        val qbic = factory.createDevice(DeviceType.QBIC)
        runBlocking {
            qbic.setBrightness(50); qbic.rotate(90); qbic.setTimeZone("Europe/Berlin"); qbic.display(false); qbic.restart()
            assertEquals("Europe/Berlin", qbic.getTimeZone())
            assertTrue(qbic.getDeviceLogs(false, false).first().readText().contains("rotation="))
            assertEquals("standin", qbic.getDeviceInfo(DeviceState()).general?.model)
            assertTrue(qbic.installApplication(apk))
            assertEquals(File(service.filesDir, "preview.png").path, qbic.createPreview(false))
        }
        seen("qbic POST /v1/settings/display_brightness", "qbic POST /v1/settings/screen_orientation", "qbic POST /v1/settings/timezone",
            "qbic POST /v1/settings/display_state", "qbic POST /v1/task/reboot", "qbic GET /v1/task/log", "qbic GET /v1/info",
            "qbic POST /v1/task/update_app", "qbic GET /v1/task/screenshot")

        val vestel = factory.createDevice(DeviceType.VESTEL)
        runBlocking {
            vestel.changePowerState(false); assertFalse(vestel.isInteractive())
            vestel.restart(); vestel.setTimeZone("Asia/Kolkata")
            assertTrue(vestel.createPreview(false)!!.endsWith("/screen-capture-0.png"))
        }
        seen("vestel TOF", "vestel GETSTANDBY", "vestel RST", "vestel CTZ +0530", "vestel SCREENSHOT /")

        val proDvx = factory.createDevice(DeviceType.PRODVX)
        runBlocking {
            proDvx.changePowerState(false); assertTrue(proDvx.installApplication(apk))
            assertEquals(File(service.filesDir, "preview.png").path, proDvx.createPreview(false))
        }
        seen("prodvx GET /v1/sleepDevice", "prodvx GET /v1/installFile", "prodvx GET /v1/getScreenShot")

        // PHILIPS: SICP power over the socket; restart and install are the firmware's broadcasts.
        val philips = factory.createDevice(DeviceType.PHILIPS)
        runBlocking { philips.display(false); philips.restart(); assertTrue(philips.installApplication(apk)) }
        assertTrue(vendors!!.calls().any { it.getString("service") == "philips" && it.optJSONArray("bytes")?.optInt(3) == 0x18 })
        assertEquals(listOf("php.intent.action.REBOOT", "php.intent.action.UPDATE_APK"),
            shadowOf(RuntimeEnvironment.getApplication()).broadcastIntents.map { it.action }.filter { it!!.startsWith("php.") })

        // GIADA: its device info reads the ethernet MAC through the root shell.
        runBlocking { factory.createDevice(DeviceType.GIADA).getDeviceInfo(DeviceState()) }
        assertTrue(DeviceShell.commands().any { it.endsWith("cat /sys/class/net/eth0/address") })

        // HISENSE: the hotel service client's stand-in keeps what is set and logs each call.
        val hisense = factory.createDevice(DeviceType.HISENSE)
        assertEquals(HisenseDeviceApi::class, hisense::class)
        runBlocking {
            hisense.setVolume(7); assertEquals(7, hisense.getVolume())
            hisense.setBrightness(30); assertEquals(30, hisense.getBrightness())
            hisense.rotate(90); hisense.rotate(90); hisense.display(false); hisense.restart()
            assertTrue(hisense.installApplication(apk))
            val info = hisense.getDeviceInfo(DeviceState())
            assertEquals("STANDIN0001", info.general?.serialNumber)
            assertTrue(info.metrics?.networkList.toString(), info.metrics?.networkList.orEmpty().any { it.ip == "127.0.0.1" && it.type == "eth" })
        }
        val hotel = ShadowLog.getLogsForTag("HotelServiceClient").map { it.msg }
        assertEquals(listOf("setScreenRotarion [1]"), hotel.filter { it.startsWith("setScreenRotarion") }) // unchanged angle not written again
        assertTrue(hotel.toString(), hotel.containsAll(listOf("shutdownScreen [0]", "rebootDevice", "installSilentApp [${apk.absolutePath}, com.mivonia.velnonor.client]")))
    }
}
