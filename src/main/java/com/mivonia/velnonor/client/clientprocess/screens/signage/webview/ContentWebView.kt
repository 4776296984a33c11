/*
 * Wraps Android's WebView to play signage content. Each constructor calls configure outside edit
 * mode to set up settings, cookies and the shared engine version string. setup must then attach
 * the page client, chrome client and JavaScript bridge before destroy is called, since destroy
 * uses the lateinit client. loadUrl runs the remove-players callback, records the requested URL
 * and, when the cache flag allows, routes absolute URLs through a local navigator asset page.
 * Device events such as sensor readings, time sync, touches and video ends are pushed into the
 * page as guarded JavaScript calls, and the page's content state is read back as a
 * ContentChangedEvent.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.core.content.ContextCompat
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import info.velnonor.log.Label
import info.velnonor.utils.extensions.empty
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.nio.charset.IllegalCharsetNameException
import java.nio.charset.StandardCharsets
import java.util.regex.Pattern
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ContentWebView : WebView {
    companion object {
        const val BLANK = "about:blank"
        /**
         * Name under which the bridge object is visible to page scripts; setup adds it and destroy
         * removes it under the same name.
         */
        private const val JAVASCRIPT_INTERFACE_NAME = "msd"

        /**
         * Lives in the companion, so every instance shares it: it holds the match from the most
         * recently configured instance and stays empty if no user agent matched.
         */
        private var webViewVersion = String.empty
        /**
         * Matches "Chrome/" followed by four dot-separated numeric groups, as found in the
         * engine's default user agent.
         */
        private val webViewVersionPattern = Pattern.compile("Chrome/\\d+\\.\\d+\\.\\d+\\.\\d+")

        val WEB_VIEW_VERSION: String
            get() = webViewVersion
    }

    /**
     * Assigned only in setup, so calling destroy before setup throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var contentWebViewClient: ContentWebViewClient
    /**
     * Run before every loadUrl, reload and superLoadUrl, and cleared first in destroy so no later
     * load triggers it.
     */
    private var onRemovePlayers: (() -> Unit)? = null
    private var onWebViewReady: ((ContentWebView) -> Unit)? = null

    /**
     * The URL as passed to loadUrl, before navigator wrapping; superLoadUrl leaves it unchanged.
     */
    var originalContentUrl: String? = null
        private set

    constructor(context: Context) : super(context) {
        // isInEditMode is true in a layout editor preview, where the WebView settings and
        // CookieManager are skipped.
        if (!this.isInEditMode) {
            configure()
        }
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        if (!this.isInEditMode) {
            configure()
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        if (!this.isInEditMode) {
            configure()
        }
    }

    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        if (!this.isInEditMode) {
            configure()
        }

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configure() {
        Timber.i("Initializing WebView…")

        /* Consume long presses so they trigger nothing */
        setOnLongClickListener { true }

        // Transparent, so whatever lies behind the view shows until the page paints its own
        // background.
        setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))

        val activeSettings = settings

        // Read before setUserAgent can append a suffix, so the version comes from the default user
        // agent string.
        val userAgent = activeSettings.userAgentString
        val versionPattern = webViewVersionPattern.matcher(userAgent)
        if (versionPattern.find()) {
            webViewVersion = versionPattern.group()
        }

        Timber.i("WebView's User-Agent: $userAgent")

        activeSettings.apply {
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            allowContentAccess = true
            domStorageEnabled = true
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL

            javaScriptCanOpenWindowsAutomatically = false
            mediaPlaybackRequiresUserGesture = false
            // Every load goes to the network or the file instead of the HTTP cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
            mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
            loadsImagesAutomatically = true
            textZoom = 100
            setSupportZoom(false)
            displayZoomControls = false
            builtInZoomControls = false
        }

        setLayerType(View.LAYER_TYPE_HARDWARE, null)

        if (ContentChromeClient.debugLogEnabled) {
            setWebContentsDebuggingEnabled(true)
        }

        // CookieManager is a process-wide singleton, so these settings reach beyond this view;
        // third-party acceptance is set per WebView.
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        cookieManager.setAcceptThirdPartyCookies(this, true)
    }

    override fun clearCache(includeDiskFiles: Boolean) {
        super.clearCache(true)

        // Wrapped in try/catch because storage access can throw on pages that deny it; the result
        // is ignored.
        evaluateJavascript(
            "javascript:try {" +
                    "localStorage.clear();" +
                    "sessionStorage.clear();" +
                    "} catch (e) {}"
        ) {
            /* NOP */
        }
        clearHistory()
        clearFormData()
        clearMatches()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookies(null)
        cookieManager.removeSessionCookies(null)
        // flush writes the removals to persistent storage instead of waiting for the next
        // automatic sync.
        cookieManager.flush()
    }

    override fun destroy() {
        onRemovePlayers = null
        // Runs before the bridge is removed and the page is cleared, while the view is still fully
        // usable.
        contentWebViewClient.destroy()

        removeJavascriptInterface(JAVASCRIPT_INTERFACE_NAME)
        clearCache(true)

        stopLoading()
        pauseTimers()
        removeAllViews()
        super.destroy()
    }

    /**
     * Suspends until evaluateJavascript's callback delivers the script's result as a JSON-encoded
     * string; if the coroutine was cancelled first, the cause is logged.
     */
    suspend fun executeScriptAsync(script: String): String {
        return suspendCancellableCoroutine { continuation ->
            evaluateJavascript(script) {
                continuation.resume(it) { cause ->
                    Timber.e(cause)
                }
            }
        }
    }

    private fun createUrlWithNavigator(url: String): String {
        return try {
            "file:///android_asset/navigator.html?url=${
                URLEncoder.encode(
                    url,
                    StandardCharsets.UTF_8.displayName()
                )
            }"
        } catch (e: UnsupportedEncodingException) {
            Timber.e("Unable to encode url! ($url)")
            url
        } catch (e: IllegalCharsetNameException) {
            Timber.e("Unable to encode url! ($url)")
            url
        }
    }

    override fun loadUrl(url: String) {
        onRemovePlayers?.invoke()
        originalContentUrl = url

        // Blank pages, javascript: URLs and any load while FLAG_USE_CACHE is off skip wrapping and
        // load exactly as given.
        if (url == BLANK || !ContentWebViewClient.FLAG_USE_CACHE || url.startsWith("javascript:")) {
            super.loadUrl(url)
        } else {
            val uri = try {
                Uri.parse(url)
            } catch (e: Exception) {
                Timber.w("Unable to parse url! - $url")
                // Loads the raw url directly when parsing throws.
                super.loadUrl(url)
                return
            }

            // A URL without a scheme, such as "index.html", is not absolute. It reloads the
            // WebView's current original URL if it has one, otherwise the given url.
            if (!uri.isAbsolute) {
                Timber.w("Invalid url! - $url")
                super.loadUrl(originalUrl.takeIf { !it.isNullOrEmpty() } ?: url)
                return
            }

            requestFocus()
            val urlWithNavigator = createUrlWithNavigator(url)
            Timber.i("Loading url: $urlWithNavigator")

            super.loadUrl(urlWithNavigator)
        }
    }

    override fun onAttachedToWindow() {
        // Fires on every attach, before super, so the callback sees the view just as it joins the
        // window.
        onWebViewReady?.invoke(this)

        requestFocus()
        super.onAttachedToWindow()
    }

    fun onGetContentDataEvent(
        sensorPort: String,
        callback: (ContentChangedEvent) -> Unit
    ) {
        // If deviceAPI or the function is missing, the result string is "null" and JSONObject
        // throws. That exception, and one for any missing key, is swallowed, so the callback never
        // runs.
        evaluateJavascript(
            "if (window.deviceAPI && typeof window.deviceAPI.getCurrentContentState == 'function') { window.deviceAPI.getCurrentContentState(); }"
        ) {
            try {
                val json = JSONObject(it)
                val contentId = json.getString("deviceContentId")
                val name = json.getString("assetName")
                val assetId = json.getString("assetId")
                val type = json.getString("assetType")
                val details = json.getJSONObject("details")
                val mainAssetName = details.getString("mainAssetName")

                callback(
                    ContentChangedEvent(
                        sensorPort = sensorPort,
                        contentId = contentId,
                        pageId = assetId,
                        pageName = name,
                        assetType = type,
                        mainAssetName = mainAssetName
                    )
                )
            } catch (_: JSONException) {
            }
        }
    }

    fun onSensorEvent(sensorEvent: String) {
        Timber.tag(Label.CONTENT.toString()).i("SensorEvent received in ContentView: $sensorEvent")
        // sensorEvent is inserted verbatim as a JavaScript argument, so it must already be a valid
        // expression such as JSON text.
        evaluateJavascript(
            "if (typeof triggerSensorEvent == 'function') {window.triggerSensorEvent($sensorEvent);}",
            null
        )
    }

    fun onTimeSync(timestamp: Long) {
        Timber.tag(Label.CONTENT.toString()).d("SyncTimeEvent obtained in ContentView.")
        // Sends both the given timestamp and this device's current milliseconds as strings, so the
        // page can compare the two clocks.
        evaluateJavascript(
            "if (typeof timeSync == 'function') {" +
                    "timeSync('$timestamp', '${System.currentTimeMillis()}');" +
                    "}",
            null
        )
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only the first finger down notifies the page; the event still goes to super, so normal
        // scrolling and clicks keep working.
        if (event.action == MotionEvent.ACTION_DOWN) {
            onTouch()
        }

        return super.onTouchEvent(event)
    }

    fun onVideoEnded(playerId: String) {
        Timber.tag(Label.CONTENT.toString()).d("Video has ended: $playerId")
        // playerId is placed inside single quotes in the script, so it is passed as a JavaScript
        // string.
        evaluateJavascript(
            "if (window.deviceAPI && typeof window.deviceAPI.videoPlaybackComplete == 'function') {" +
                    "window.deviceAPI.videoPlaybackComplete('$playerId');" +
                    "}",
            null
        )
    }

    private fun onTouch() {
        evaluateJavascript(
            "if (window.deviceAPI && typeof window.deviceAPI.touch == 'function') { " +
                    "window.deviceAPI.touch();" +
                    " }",
            null
        )
    }

    override fun reload() {
        onRemovePlayers?.invoke()
        super.reload()
    }

    fun setOnRemovePlayersCallback(onRemovePlayers: () -> Unit) {
        this.onRemovePlayers = onRemovePlayers
    }

    fun setOnWebViewReady(onWebViewReady: (ContentWebView) -> Unit) {
        this.onWebViewReady = onWebViewReady
    }

    fun setUserAgent(userAgentSuffix: String) {
        // The contains check keeps repeated calls from appending the same suffix twice.
        if (!settings.userAgentString.contains(userAgentSuffix)) {
            settings.userAgentString = settings.userAgentString + " " + userAgentSuffix
        }
    }

    fun setup(
        contentWebViewClient: ContentWebViewClient,
        contentChromeClient: ContentChromeClient?,
        javascriptInterface: ContentJavascriptInterface
    ) {
        this.contentWebViewClient = contentWebViewClient
        webViewClient = contentWebViewClient
        // A null chrome client is accepted, leaving the WebView without one.
        webChromeClient = contentChromeClient
        addJavascriptInterface(javascriptInterface, JAVASCRIPT_INTERFACE_NAME)
    }

    /**
     * Skips navigator wrapping and leaves originalContentUrl unchanged, while still running the
     * remove-players callback.
     */
    fun superLoadUrl(url: String) {
        onRemovePlayers?.invoke()
        super.loadUrl(url)
    }
}
