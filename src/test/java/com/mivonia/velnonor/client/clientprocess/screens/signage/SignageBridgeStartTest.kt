package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.net.ConnectivityManager
import android.os.PowerManager
import android.view.View
import android.webkit.WebView
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebView
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.sun.net.httpserver.HttpServer
import info.velnonor.sync.GetTimeController
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowWebView
import java.net.InetSocketAddress
import java.net.URLEncoder
import java.util.concurrent.CopyOnWriteArrayList

/** An installed device starts into signage; the page's `msd` bridge answers through the WebView. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SignageBridgeStartTest.PageWebView::class])
class SignageBridgeStartTest {
    private val host = AppHost()
    private lateinit var view: ContentWebView
    private lateinit var bridge: ContentJavascriptInterface
    private lateinit var signage: SignageFragment

    /** Every script the app evaluated on a WebView, with its callback, as the page receives them. */
    @Implements(WebView::class)
    class PageWebView : ShadowWebView() {
        val scripts = CopyOnWriteArrayList<Pair<String, ValueCallback<String>?>>()

        @Implementation
        override fun evaluateJavascript(script: String, callback: ValueCallback<String>?) {
            scripts.add(script to callback)
            super.evaluateJavascript(script, callback)
        }
    }

    private fun script(part: String) = Shadow.extract<PageWebView>(view).scripts.lastOrNull { part in it.first }
    private val loaded get() = shadowOf(view).lastLoadedUrl.orEmpty()

    /** Boots the installed device and waits for the signage WebView with its `msd` interface. */
    private fun start(serverUrl: String = "http://127.0.0.1:9", stored: VelnonorPreferences.() -> Unit = {}) {
        val (activity, page) = host.bootSignage(serverUrl) {
            deviceProperties.deviceName = "Lobby"
            stored()
        }
        view = page as ContentWebView
        signage = fragments(activity.supportFragmentManager).filterIsInstance<SignageFragment>().single()
        bridge = shadowOf(view).getJavascriptInterface("msd") as ContentJavascriptInterface
    }

    /** Starts the device known to the content server stand-in and waits for its command channel. */
    private fun startWithServer(stored: VelnonorPreferences.(serverUrl: String) -> Unit): ContentServer {
        val server = ContentServer(devices = mapOf("dev-42" to "123456"))
        start(server.url) {
            // The page's size, which Robolectric's WebView (it runs no page) can't measure.
            deviceProperties.webViewResolution = "1920x1080"
            stored(server.url)
        }
        // NTP (time.cloudflare.com) can't be reached here: its answer arrives as it would.
        (host.backend!!.timeSyncController as GetTimeController.Listener).onTimestampObtained(System.currentTimeMillis())
        assertTrue("no command channel", host.stepUntil(40) { server.logged("STOMP SUBSCRIBE") })
        return server
    }

    /** The page's `callCommand` and the [response, error] it gets back through `sendCommandResponse`. */
    private fun call(type: String, data: String? = null): List<String> {
        val id = "c-$type-${System.nanoTime()}"
        bridge.callCommand(id, type, data)
        assertTrue("no answer to $type", host.stepUntil(10) { script("\"$id\"") != null })
        val js = script("\"$id\"")!!.first
        assertTrue(js, js.startsWith("if (typeof displayerApiInterface.sendCommandResponse == 'function')"))
        val args = JSONArray("[" + js.substringAfter("sendCommandResponse(").removeSuffix(")}") + "]")
        assertEquals(type, args.getString(1))
        return listOf(args.getString(2), args.getString(3))
    }

    @Test
    fun msdGettersAndGetCommandsAnswerThePage() {
        start {
            contentProperties.dataSourceId = "src-3"
            contentProperties.dataRowId = "row-7"
            contentProperties.screenTags = "[\"a\"]"
        }
        assertEquals("dev-42", bridge.getDeviceId())
        assertEquals("Lobby", bridge.getDeviceName())
        assertEquals("http://127.0.0.1:9", bridge.getConnectedServer())
        assertEquals(listOf("src-3", "row-7", "[\"a\"]", "", "ANDROID"),
            listOf(bridge.getDeviceDatasourceId(), bridge.getDeviceDataRowId(), bridge.getDeviceTags(), bridge.getWeatherLocation(), bridge.deviceType()))
        assertEquals(listOf(true, true, false, true, true, false),
            listOf(bridge.isAndroid(), bridge.isRelease(), bridge.isDebug(), bridge.isProofOfDisplayEnabled(),
                bridge.isFeatureSupported("onPutVideoPlayerComplete"), bridge.isFeatureSupported("x")))
        assertTrue(bridge.getScreenState())
        assertTrue(JSONObject(bridge.getTime()).getLong("timestamp") > 0)

        assertEquals(listOf("dev-42", "null"), call("GET_DEVICE_ID"))
        assertEquals(listOf("Lobby", "null"), call("GET_DEVICE_NAME"))
        assertEquals("http://127.0.0.1:9", call("GET_SERVER_LOCATION")[0])
        assertEquals("src-3", call("GET_DEVICE_DATASOURCE_ID")[0])
        assertEquals("row-7", call("GET_DEVICE_DATA_ROW_ID")[0])
        assertEquals("[\"a\"]", call("GET_DEVICE_TAGS")[0])
        assertEquals("true", call("GET_SCREEN_STATE")[0])
        assertEquals("true", call("IS_PROOF_OF_DISPLAY_ENABLED")[0])
        assertTrue(JSONObject(call("GET_TIME")[0]).has("timestampSent"))
        assertEquals("UNDEFINED", call("GET_LICENSE_TYPE")[0])
        // A value the device lacks comes back as the command's error.
        val (none, missing) = call("GET_WEATHER_LOCATION")
        assertEquals("null", none)
        assertTrue(missing, missing.contains("MissingProperty"))
    }

    @Test
    fun msdActionsAndCommandsTakeEffect() {
        start {}
        // Content the page asks for is loaded (through the navigator page) and reloaded.
        bridge.loadContent("http://127.0.0.1:9/a.html")
        assertTrue(loaded, host.stepUntil(5) { loaded.endsWith(URLEncoder.encode("http://127.0.0.1:9/a.html", "UTF-8")) })
        bridge.navigateToContent("http://127.0.0.1:9/b.html")
        val b = URLEncoder.encode("http://127.0.0.1:9/b.html", "UTF-8")
        assertTrue(loaded, host.stepUntil(5) { loaded.endsWith(b) })
        view.superLoadUrl("about:blank")
        assertEquals(listOf("", "null"), call("RELOAD_CONTENT"))
        assertTrue(loaded, host.stepUntil(5) { loaded.endsWith(b) })
        view.superLoadUrl("about:blank")
        bridge.reloadContent()
        assertTrue(loaded, host.stepUntil(5) { loaded.endsWith(b) })

        // The screen state the page sets is the one it reads back.
        assertEquals(listOf("", "null"), call("DISPLAY_CONTROL", "false"))
        assertEquals("false", call("GET_SCREEN_STATE")[0])
        // The panel went dark, as the device's screen-off command does.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager::class.java)).setIsInteractive(false)
        bridge.displayControl(true)
        assertTrue(host.stepUntil(5) { bridge.getScreenState() })

        // Resources to cache go to the backend; the page's callback follows.
        bridge.cacheResources("{}", "cached", "r1")
        assertTrue(host.stepUntil(10) { script("if (typeof cached == 'function') {cached(\"r1\")}") != null })
        assertEquals(listOf("", "null"), call("CACHE_RESOURCES", "{}"))
        assertTrue(call("CACHE_RESOURCES")[1].contains("InvalidParameter"))
        assertEquals(listOf("", "null"), call("TRIGGER_SENSOR_EVENT", """{"event": "e1"}"""))
        assertEquals(listOf("", "null"), call("SEND_UDP_MESSAGE", "hello"))

        // Player commands are handed on to the players with the player's uid.
        val uid = call("PUT_VIDEO_PLAYER", """{"uriList": [], "x": 0, "y": 0, "width": 10, "height": 10}""")[0]
        assertTrue(uid, uid.isNotEmpty() && uid != "null")
        listOf("PAUSE_PLAYER_BY_ID", "RESUME_PLAYER_BY_ID", "REMOVE_PLAYER_BY_ID").forEach {
            assertEquals(it, listOf("", "null"), call(it, uid))
        }
        assertEquals(listOf("", "null"), call("REMOVE_PLAYERS", ""))
        assertFalse(call("PUT_NETWORK_STREAM_PLAYER")[1] == "null")
    }

    /** Previews go to the content server; the page gets its own screenshots. */
    @Test
    fun previewsReachTheServerAndScreenshotsThePage() {
        val server = startWithServer { deviceSettings.setPreviewDelay(100) }
        try {
            fun uploads(highRes: Boolean) = server.log.count { "uploadPreview?deviceId=dev-42&highRes=$highRes -> 200" in it }
            // Connected, the device uploads a preview at once and schedules the next ones.
            assertTrue("no preview", host.stepUntil(20) { uploads(false) >= 1 })
            assertTrue(server.stored("previews").first().length() > 0)
            // The page's own commands: CREATE_PREVIEW answers at once (captures follow only in rapid mode).
            assertEquals(listOf("", "null"), call("CREATE_PREVIEW"))
            // A screenshot of the given size goes back to the page, to its callback or as the answer.
            bridge.takeScreenshot("""{"width": 64, "height": 36, "quality": 50}""", "shot", "a1")
            assertTrue(host.stepUntil(10) { script("if (typeof shot == 'function') {shot(\"a1, /9j/") != null })
            assertTrue(call("TAKE_SCREEN_SHOT", """{"width": 64, "height": 36, "quality": 50}""")[0].startsWith("/9j/"))
            assertTrue(call("TAKE_SCREEN_SHOT", "{}")[1].contains("MissingProperty"))
            // Rapid mode uploads a preview every few seconds; a high-res one is taken on demand.
            val before = uploads(false)
            server.send("TURN_ON_RAPID_PREVIEW_MODE", """{"duration": 60, "minimumDelay": 1}""")
            assertTrue("rapid mode", host.stepUntil(20) { uploads(false) >= before + 2 })
            server.send("TAKE_HIGH_RES_PREVIEW")
            assertTrue("high-res", host.stepUntil(20) { uploads(true) >= 1 })
        } finally {
            server.close()
        }
    }

    /** Server content with its overlay, console, basic auth, failed-URL retries and content events. */
    @Test
    fun signageShowsServerContentAndTheDeviceInfo() {
        val auth = mutableListOf<String?>()
        val web = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { ex ->
                auth.add(ex.requestHeaders.getFirst("Authorization"))
                ex.sendResponseHeaders(200, 2)
                ex.responseBody.use { it.write("ok".toByteArray()) }
            }
            start()
        }
        val domain = "http://127.0.0.1:${web.address.port}"
        val server = startWithServer { url ->
            contentProperties.contentUrl = "$url/content/index.html"
            temporaryProperties.setWebViewBasicAuth("""{"credentialLIst": [{"basicAuthString": "dXNlcjpwdw==", "domain": "$domain"}]}""")
        }
        try {
            // The content the server assigned is loaded.
            assertTrue(loaded, loaded.endsWith(URLEncoder.encode(server.url + "/content/index.html", "UTF-8")))
            // The device-info overlay: name, server and, once connected, the IP addresses.
            val root = view.rootView
            fun text(id: Int) = root.findViewById<TextView>(id)!!.text.toString()
            assertTrue(text(R.id.device_info_name), host.stepUntil(10) { text(R.id.device_info_ip).isNotEmpty() })
            assertEquals(server.url, text(R.id.device_info_server))
            assertEquals("Lobby display", text(R.id.device_info_name))
            // The server turns the console on; it shows what the app logs from then on.
            server.send("CONSOLE", """{"enabled": true}""")
            val console = root.findViewById<RecyclerView>(R.id.recycler_console_lines)!!
            assertTrue(host.stepUntil(10) { console.visibility == View.VISIBLE })
            bridge.reloadContent()
            assertTrue(host.stepUntil(10) { console.adapter!!.itemCount > 0 })

            val client = shadowOf(view).webViewClient
            fun request(url: String) = object : WebResourceRequest {
                override fun getUrl() = android.net.Uri.parse(url)
                override fun isForMainFrame() = false
                override fun isRedirect() = false
                override fun hasGesture() = false
                override fun getMethod() = "GET"
                override fun getRequestHeaders() = emptyMap<String, String>()
            }
            // Basic auth goes to the pages of its domain.
            assertEquals(200, client.shouldInterceptRequest(view, request("$domain/page.html"))!!.statusCode)
            assertEquals(listOf("Basic dXNlcjpwdw=="), auth)
            // The same credential answers the WebView's own auth challenge for that host.
            var given: Pair<String, String>? = null
            client.onReceivedHttpAuthRequest(view, object : android.webkit.HttpAuthHandler() {
                override fun proceed(username: String, password: String) { given = username to password }
            }, "127.0.0.1", "realm")
            assertEquals("user" to "pw", given)

            // The server's content failing to load offline is retried three times once the network is
            // back, then the offline page shows.
            val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork!!
            shadowOf(connectivity).networkCallbacks.forEach { it.onLost(network) }
            @Suppress("DEPRECATION")
            client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", server.url + "/public-api/content/x")
            val reloads = shadowOf(view).reloadInvocations
            host.stepUntil(3) { false }
            assertEquals(reloads, shadowOf(view).reloadInvocations)
            shadowOf(connectivity).networkCallbacks.forEach { it.onAvailable(network) }
            assertTrue(host.stepUntil(10) { shadowOf(view).reloadInvocations >= reloads + 3 })
            val offline = URLEncoder.encode("file:///android_asset/offline/index.html", "UTF-8")
            assertTrue(loaded, host.stepUntil(5) { loaded.endsWith(offline) })

            // The backend's GET_CONTENT_DATA asks the page for its content state; the page answers it
            // (the answer goes to the backend as onContentChangedEvent, which shows nothing here).
            signage.signageController.onGetContentDataEvent("ttyS1")
            assertTrue(host.stepUntil(10) { script("getCurrentContentState") != null })
            script("getCurrentContentState")!!.second!!.onReceiveValue(
                """{"deviceContentId": "c1", "assetName": "Menu", "assetId": "p1", "assetType": "PAGE", "details": {"mainAssetName": "Main"}}""")
        } finally {
            server.close()
            web.stop(0)
        }
    }
}
