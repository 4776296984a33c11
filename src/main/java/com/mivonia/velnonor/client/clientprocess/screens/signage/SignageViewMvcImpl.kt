/*
 * Builds and drives the signage screen. It inflates one layout, binds its views and hosts a
 * ContentWebView that loads content, runs JavaScript calls, rotates, and is sized from a hardware
 * composer config. Around it the code manages a device info overlay, three status icons and a log
 * console with filter chips. Clicks, key callbacks and chip changes are passed to the registered
 * listeners. Visibility flags set by the setters decide how later text and icon updates show, so
 * the order of calls matters. Callers must still call setupWebView to attach the web clients.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Chronometer
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextClock
import android.widget.TextView
import android.widget.ToggleButton

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.mivonia.utils.hardware.Screen
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.clientprocess.NavDrawerHelper
import com.mivonia.velnonor.client.clientprocess.common.touch.TouchEventHandler
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyElement
import com.mivonia.velnonor.client.clientprocess.features.keyboard.keyElement
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.getBitmap
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvc
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvcImpl
import com.mivonia.velnonor.client.clientprocess.screens.common.RotateLayout
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.console.ConsoleViewAdapter
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebView
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebViewClient
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandHandler
import com.mivonia.velnonor.client.common.license.LicenseType
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.device.wb_mvc.BaseObservableViewMvc
import info.velnonor.log.Label
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import timber.log.Timber

import fr.arnaudguyon.xmltojsonlib.XmlToJson

/**
 * Delegating CoroutineScope to signageViewScope means every launch in the key callbacks runs in
 * that scope, and cancelling it stops them.
 */
class SignageViewMvcImpl(
    inflater: LayoutInflater,
    parent: ViewGroup?,
    signageViewScope: CoroutineScope,
    viewMvcFactory: ViewMvcFactory,
    touchEventHandler: TouchEventHandler,
    private val gson: Gson,
    private val toolBox: ToolBox,
    private val velnonorPreferences: VelnonorPreferences,
    internal val navDrawerHelper: NavDrawerHelper
) : BaseObservableViewMvc<SignageViewMvc.Listener>(),
    SignageViewMvc,
    CoroutineScope by signageViewScope {

    /**
     * The same adapter feeds rvConsole and gives scrollConsoleToBottom its target position through
     * currentList.
     */
    private val consoleAdapter = ConsoleViewAdapter(viewMvcFactory)
    /**
     * The tbAutoScroll toggle sets this flag, and updateConsole only auto-scrolls while it is
     * true.
     */
    private var isAutoScrollEnabled = true
    /**
     * While false, setIconVisibilityOrHideOnly hides any visible icon whatever show value it is
     * given.
     */
    private var isIconVisibilityEnabled = true
    /**
     * showDeviceInfoKey reads this flag to toggle the overlay, and applyTextToDeviceInfoView reads
     * it to decide whether a newly filled field becomes visible.
     */
    private var isDeviceInfoVisibilityEnabled = true
    private var isDeviceNameVisibilityEnabled = true

    // --- Webview ---
    private val webView: ContentWebView
    /**
     * Each getMediaPlayerViewMvc call wraps this same layout in a new MediaPlayerSceneViewMvcImpl.
     */
    private val mediaPlayerLayout: RelativeLayout
    private val signageLayout: ConstraintLayout
    /**
     * rotateWebView compares its angle before changing it, so a repeated angle causes no reload.
     */
    private val rotateLayout: RotateLayout
    // --- DeviceInfo ---
    internal lateinit var deviceInfoName: AppCompatTextView
    /**
     * These text fields get their text through applyTextToDeviceInfoView, which hides a field
     * whose text is empty.
     */
    private val deviceInfoSyncState: AppCompatTextView
    private val deviceInfoServer: AppCompatTextView
    private val deviceInfoSystemTime: TextClock
    private val deviceInfoUptime: Chronometer
    private val deviceInfoIp: AppCompatTextView
    private val deviceInfoWebView: AppCompatTextView
    // --- Icons ---
    private val ivIconCache: AppCompatImageView
    private val ivIconLocking: AppCompatImageView
    // --- Console ---
    private val cgFilters: ChipGroup
    private val ivIconDisconnected: AppCompatImageView
    internal lateinit var rvConsole: RecyclerView
    private val tbAutoScroll: ToggleButton

    /**
     * The key elements are built lazily, on the first call to their getter; this one opens the
     * navigation drawer.
     */
    private val recoveryKey: KeyElement by lazy { keyElement { key = "wbd"; callback = { navDrawerHelper.openDrawer() } } }
    /**
     * The new state is true when the console is currently not visible. showConsole runs in a
     * launched coroutine, while listeners are told the new state at once, possibly before the
     * views change.
     */
    private val consoleKey: KeyElement by lazy { keyElement { key = "con"; callback = {
        val consoleState = rvConsole.visibility != View.VISIBLE
        launch { showConsole(consoleState) }
        for (listener in listeners) listener.onConsoleViewStateChange(consoleState)
    }}}
    /**
     * Flips the current device info flag; setDeviceInfoVisibility stores the new value, so
     * repeated presses alternate.
     */
    private val showDeviceInfoKey: KeyElement by lazy { keyElement { key = "nam"; callback = { launch { setDeviceInfoVisibility(!isDeviceInfoVisibilityEnabled) } } } }

    init {
        // The root view must be inflated first because every findViewById below looks up views in
        // it.
        rootView = inflater.inflate(R.layout.fragment_signage, parent, false)

        // --- Webview ---
        webView = findViewById(R.id.webView)
        mediaPlayerLayout = findViewById(R.id.mediaLayout)
        signageLayout = findViewById(R.id.signageLayout)
        rotateLayout = findViewById(R.id.rotateLayout)
        // --- DeviceInfo ---
        deviceInfoName = findViewById(R.id.device_info_name)
        deviceInfoSyncState = findViewById(R.id.device_info_sync_state)
        deviceInfoServer = findViewById(R.id.device_info_server)
        deviceInfoSystemTime = findViewById(R.id.device_info_system_time)
        deviceInfoUptime = findViewById(R.id.device_info_uptime)
        deviceInfoIp = findViewById(R.id.device_info_ip)
        deviceInfoWebView = findViewById(R.id.device_info_webview_version)
        // --- Icons ---
        ivIconCache = findViewById(R.id.iv_icon_cache)
        ivIconLocking = findViewById(R.id.iv_icon_locking)
        // --- Console ---
        cgFilters = findViewById(R.id.cg_console_filters)
        // Icons
        ivIconDisconnected = findViewById<AppCompatImageView>(R.id.iv_icon_disconnect).also {
            // The disconnect icon is the only icon with a click handler; it only notifies
            // listeners.
            it.setOnClickListener {
                for (listener in listeners) listener.onDisconnectedClicked()
            }
        }
        // Console lines
        rvConsole = findViewById<RecyclerView>(R.id.recycler_console_lines).apply {
            setHasFixedSize(true)
            // With no item animator, new console lists replace rows without change animations.
            itemAnimator = null
            adapter = consoleAdapter
        }
        // Filters
        createFilterChips()
        // AutoScroll
        tbAutoScroll = findViewById(R.id.console_align_bottom)
        // Turning auto scroll back on jumps to the bottom at once instead of waiting for the next
        // updateConsole.
        tbAutoScroll.setOnCheckedChangeListener { _, isChecked ->
            isAutoScrollEnabled = isChecked
            if (isChecked)
                scrollConsoleToBottom()
        }
        // Touch Handler
        touchEventHandler.onCompleteAction { navDrawerHelper.openDrawer() }

        // The name is set before setDeviceNameVisibility runs, because that method only changes
        // visibility when the name field already has text.
        setDeviceName(velnonorPreferences.deviceProperties.getActivationCode(velnonorPreferences.deviceProperties.getDeviceName(String.empty)))
        setServerAddress(velnonorPreferences.deviceProperties.getBackendUrl(String.empty))
        setDeviceNameVisibility(velnonorPreferences.uiSettings.getShowDeviceNameEnabled(true))
        setDeviceInfoVisibility(velnonorPreferences.uiSettings.getShowDeviceInformationEnabled(false))
        setIconsVisibility(velnonorPreferences.uiSettings.getShowIconsEnabled(true))
        // Applied after the views are bound; showConsole also scrolls the console to its end.
        showConsole(velnonorPreferences.uiSettings.getShowConsoleEnabled(false))

        // Sizing comes before the first load, and only does anything when the video wall feature
        // is enabled.
        setWebViewSize()
        // forceReload is true, so the URL from preferences, or the bundled offline page by
        // default, loads even though nothing checks for earlier content.
        loadContent(velnonorPreferences.contentProperties.getContentUrl("file:///android_asset/offline/index.html"), forceReload = true)
        showDisconnectIcon(true)
    }

    @SuppressLint("JavascriptInterface")
    override fun setupWebView(contentWebViewClient: ContentWebViewClient, contentChromeClient: ContentChromeClient, javascriptInterface: ContentJavascriptInterface, removeCallback: () -> Unit, onWebViewReady: (ContentWebView) -> Unit) {
        // Content already loaded during construction, so the clients and interface attached here
        // only apply from this call on.
        webView.setup(contentWebViewClient, contentChromeClient, javascriptInterface)
        webView.setOnRemovePlayersCallback(removeCallback)
        webView.setOnWebViewReady(onWebViewReady)
    }

    override fun changeUserAgentSuffix(userAgentSuffix: String) {
        webView.setUserAgent(userAgentSuffix)
    }

    override fun destroyWebView() {
        webView.destroy()
    }

    override fun evaluateJavascript(jsFunction: String, jsArgs: String) {
        // The function name is inserted as is, while the arguments go through toJsStringLiteral
        // and arrive as one quoted JavaScript string. The typeof guard skips the call when the
        // page defines no such function; for example, jsArgs a"b becomes "a\"b".
        val javascriptCode = "if (typeof $jsFunction == 'function') {$jsFunction(${toJsStringLiteral(jsArgs)})}"
        webView.evaluateJavascript(javascriptCode, null)
    }

    override fun getConsoleKeyElement() = consoleKey

    override fun getContentDataEvent(sensorPort: String, callback: (ContentChangedEvent) -> Unit) {
        webView.onGetContentDataEvent(sensorPort, callback)
    }

    override fun getContentLayoutBitmap(): Bitmap {
        return webView.getBitmap()
    }

    override fun getCurrentWebViewUrl(): String {
        // Returns an empty string while no content URL has been recorded.
        return webView.originalContentUrl ?: String.empty
    }

    override fun getMediaPlayerViewMvc(): MediaPlayerSceneViewMvc {
        return MediaPlayerSceneViewMvcImpl(mediaPlayerLayout)
    }

    override fun getRecoveryKeyElement() = recoveryKey

    override fun getShowDeviceInfoKeyElement() = showDeviceInfoKey

    /**
     * useSuper always loads through superLoadUrl. Otherwise a load happens only when forced or
     * when no content URL is recorded yet; a second unforced call after content loaded is ignored.
     */
    override fun loadContent(url: String, forceReload: Boolean, useSuper: Boolean) {
        if (useSuper)
            webView.superLoadUrl(url)
        else if (forceReload || (webView.originalContentUrl == null))
            webView.loadUrl(url)
    }

    override fun onTimeSync(timestamp: Long) {
        webView.onTimeSync(timestamp)
    }

    override fun onVideoEnded(uid: String) {
        webView.onVideoEnded(uid)
    }

    /**
     * Cases are tried in order. With url "" and forceReload, the current URL reloads by force. A
     * url equal to the current one reloads through superLoadUrl. An empty url otherwise does
     * nothing. Any other url goes to loadContent, which ignores it unless forced, since a current
     * URL exists.
     */
    override fun reloadContent(url: String, forceReload: Boolean, useSuper: Boolean) {
        val currentUrl = webView.originalContentUrl
        when {
            useSuper -> webView.reload()
            url.isEmpty() && forceReload && currentUrl != null -> loadContent(currentUrl, forceReload = true)
            currentUrl != null && currentUrl == url -> loadContent(url, useSuper = true)
            url.isEmpty() -> {}
            else -> loadContent(url, forceReload)
        }
    }

    override fun rotateWebView(angle: Int) {
        // 90 and 270 are swapped and other values pass unchanged; a request for 90 sets the layout
        // angle to 270.
        val rotation = when (angle) {
            90 -> 270
            270 -> 90
            else -> angle
        }
        if (rotateLayout.angle != rotation) {
            when (rotation) {
                // Only right angles are applied, each followed by a page reload; a value such as
                // 45 leaves the layout untouched.
                0, 90, 180, 270 -> {
                    rotateLayout.angle = rotation
                    webView.reload()
                }
                else -> { /* No-Op */
                }
            }
        }
    }

    override fun sendResponseToDisplayer(displayerCommandResult: DisplayerCommandHandler.DisplayerCommandResult) {
        // All four result fields become quoted strings; a null field arrives as the text "null",
        // because toString on null gives "null".
        val javascriptCode = buildString {
            append("if (typeof displayerApiInterface.sendCommandResponse == 'function') ")
            append("{ displayerApiInterface.sendCommandResponse(")
            append(toJsStringLiteral(displayerCommandResult.callId))
            append(", ")
            append(toJsStringLiteral(displayerCommandResult.commandType))
            append(", ")
            append(toJsStringLiteral(displayerCommandResult.response))
            append(", ")
            append(toJsStringLiteral(displayerCommandResult.error))
            append(")}")
        }
        webView.evaluateJavascript(javascriptCode, null)
    }

    private fun toJsStringLiteral(value: Any?): String {
        // The value is turned into a String first and then JSON-encoded by Gson, so the result is
        // always a quoted, escaped JavaScript string literal.
        return gson.toJson(value.toString())
    }

    override fun sendSensorEventToContent(sensorEvent: String) {
        webView.onSensorEvent(sensorEvent)
    }

    /**
     * Fields whose text is empty are left alone, so they stay hidden even when show is true. The
     * clock and uptime are toggled every time because they fill themselves.
     */
    override fun setDeviceInfoVisibility(show: Boolean) {
        isDeviceInfoVisibilityEnabled = show
        val visible = getVisibleOrGone(show)
        // Text Fields
        if (deviceInfoSyncState.text.isNotEmpty())
            deviceInfoSyncState.visibility = visible
        if (deviceInfoServer.text.isNotEmpty())
            deviceInfoServer.visibility = visible
        if (deviceInfoIp.text.isNotEmpty())
            deviceInfoIp.visibility = visible
        if (deviceInfoWebView.text.isNotEmpty())
            deviceInfoWebView.visibility = visible
        // Other (Always Fill)
        deviceInfoSystemTime.visibility = visible
        deviceInfoUptime.visibility = visible

    }

    private fun applyTextToDeviceInfoView(textView: TextView, text: String) {
        // Empty text hides the field and keeps its old text. Non-empty text is always stored, but
        // the field is only made visible while the device info flag is on; otherwise its
        // visibility is left as it is.
        if (text.isEmpty()) {
            textView.visibility = View.GONE
        } else {
            if (isDeviceInfoVisibilityEnabled) {
                textView.visibility = View.VISIBLE
            }
            textView.text = text
        }
    }

    override fun setDeviceName(name: String) {
        // An empty name is ignored and the old text stays. Non-release builds append a version
        // suffix to the shown name.
        if (name.isNotEmpty()) {
            deviceInfoName.text = if (!BuildConfig.RELEASE) "$name - 5.0.96" else name
        }
    }

    override fun setDeviceNameVisibility(show: Boolean) {
        isDeviceNameVisibilityEnabled = show
        // Only the flag is stored when the name field is empty; visibility then stays as inflated.
        if (deviceInfoName.text.isNotEmpty())
            deviceInfoName.visibility = getVisibleOrGone(show)
    }

    override fun setIconsVisibility(show: Boolean) {
        isIconVisibilityEnabled = show
        // Turning icons off hides all three at once. Turning them on shows none; each icon stays
        // hidden until its show method is called again.
        if (!show) {
            showCacheIcon(false)
            showLockIcon(false)
            showDisconnectIcon(false)
        }
    }

    override fun setIpAddress(address: String) {
        applyTextToDeviceInfoView(deviceInfoIp, address)
    }

    override fun setServerAddress(url: String) {
        applyTextToDeviceInfoView(deviceInfoServer, url)
    }

    override fun setSyncState(state: String) {
        applyTextToDeviceInfoView(deviceInfoSyncState, state)
    }

    override fun setStatusMessage(message: String) {
        // Status messages share the sync state line of the device info.
        setSyncState(message)
    }

    override fun setWebViewSize() {
        // Without the video wall feature the WebView keeps its layout size and the config file is
        // never read.
        if (!velnonorPreferences.deviceSettings.isVideoWallFeatureEnabled(false)) return
        try {
            val file = File("/vendor/etc/HwComposerEnv.xml")
            if (!file.exists())
                // A missing config file also leaves the size unchanged.
                return
            val xmlString = toolBox.fileTool.readStringFromFile(file)
            // XML to JSON, then parsed with Gson
            val json = XmlToJson.Builder(xmlString).build().toString()
            val hwComposerEnv = gson.fromJson(json, HwComposer::class.java).hwComposerEnv
            // Connectors with zero width or height are dropped, and the rest are ordered by x,
            // then by y, so index 0 is the leftmost one.
            var sortedConnectors: List<Connector>? = hwComposerEnv?.displayMode?.connector?.filter { it.width != 0 && it.height != 0 }?.sortedWith(compareBy({ it.x }, { it.y }))
            if (sortedConnectors.isNullOrEmpty()) {
                if (Timber.treeCount > 0) Timber.e("Invalid HwComposer file!")
                return
            }

            val connectorsInUse = sortedConnectors.size
            // A missing or unknown license string falls back to ENTERPRISE instead of failing.
            val licenseType  = runCatching {
                val licenseTypeString = velnonorPreferences.deviceProperties.licenseType ?: LicenseType.ENTERPRISE.toString()
                LicenseType.valueOf(licenseTypeString)
            }.getOrDefault(LicenseType.ENTERPRISE)

            // Example: two connectors under BASIC use the first connector's size. Three connectors
            // under ENTERPRISE, with the hardware video wall off, at 0,0 and 1920,0, each
            // 1920x1080, give a 3840x1080 union. ENTERPRISE with exactly two connectors falls to
            // the native screen size.
            when {
                // 1. Basic/Professional License and more than one connector, then use the first connector size
                connectorsInUse > 1 && (licenseType == LicenseType.BASIC || licenseType == LicenseType.PROFESSIONAL) -> {
                    webView.layoutParams = RelativeLayout.LayoutParams(sortedConnectors[0].width, sortedConnectors[0].height)
                }
                // 2. More than two connectors, Enterprise license and disabled hardware video wall: combine the first two connectors
                connectorsInUse > 2 && licenseType == LicenseType.ENTERPRISE && !velnonorPreferences.deviceSettings.isVideoWallEnabled(false) -> {
                    val rectA = Rect(sortedConnectors[0].x, sortedConnectors[0].y, sortedConnectors[0].x + sortedConnectors[0].width, sortedConnectors[0].y + sortedConnectors[0].height)
                    val rectB = Rect(sortedConnectors[1].x, sortedConnectors[1].y, sortedConnectors[1].x + sortedConnectors[1].width, sortedConnectors[1].y + sortedConnectors[1].height)
                    val combinedRect = Rect(rectA)
                    combinedRect.union(rectB)
                    webView.layoutParams = RelativeLayout.LayoutParams(combinedRect.width(), combinedRect.height())
                }
                else -> {
                    val nativeScreenSize = Screen.getNativeScreenSize(getContext())
                    webView.layoutParams = RelativeLayout.LayoutParams(nativeScreenSize.x, nativeScreenSize.y)
                }
            }
        } catch (exc: Throwable) {
            // Any failure, from reading through parsing, is only logged, and the layout params
            // stay as before.
            if (Timber.treeCount > 0) Timber.e(exc, "Unable to set WebView size!")
        }
    }

    override fun setWebViewVersion(version: String) {
        applyTextToDeviceInfoView(deviceInfoWebView, version)
    }

    // --- Console ---

    private fun createFilterChips() {
        // Returns early when chips already exist, so a second call adds no duplicates.
        if (cgFilters.childCount != 0) return
        // Each visible label gets one chip whose tag is that label, and its text comes from
        // label.value.
        for (label in Label.values().filter { it.visible }) {
            val chip = Chip(getContext()).apply {
                id = View.generateViewId()
                tag = label
                text = label.value
                alpha = 0.8f

                isCheckable = true
                isClickable = true
                checkedIcon = null
                chipMinHeight = resources.getDimensionPixelSize(R.dimen.chip_height).toFloat()

                setAppearance(this, context, R.style.WBChip_TextAppearance_Thinner)
                setChipBackgroundColorResource(R.color.chip_selector_background_color)

                setOnCheckedChangeListener(createOnCheckedListenerForLabel(label))
            }
            cgFilters.addView(chip)
        }
    }

    private fun createOnCheckedListenerForLabel(label: Label): CompoundButton.OnCheckedChangeListener {
        // Checking a chip sends onFilterSelected and unchecking sends onFilterUnselected for that
        // chip's label; the filtering itself is left to the listeners.
        return CompoundButton.OnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                for (listener in listeners) listener.onFilterSelected(label)
            } else {
                for (listener in listeners) listener.onFilterUnselected(label)
            }
        }
    }

    private fun scrollConsoleToBottom() {
        // The target position is the adapter's current list size, taken at the moment of the call.
        rvConsole.smoothScrollToPosition(consoleAdapter.currentList.size)
    }

    private fun setAppearance(chip: Chip, context: Context, res: Int) {
        // Below API 23 only the deprecated overload with a Context exists.
        if (Build.VERSION.SDK_INT < 23) {
            @Suppress("DEPRECATION")
            chip.setTextAppearance(context, res)
        } else {
            chip.setTextAppearance(res)
        }
    }

    override fun showCacheIcon(show: Boolean) {
        setIconVisibilityOrHideOnly(ivIconCache, show)
    }

    override fun showConsole(show: Boolean) {
        // The list, filter chips and auto-scroll toggle are always shown or hidden together.
        rvConsole.visibility = getVisibleOrGone(show)
        cgFilters.visibility = getVisibleOrGone(show)
        tbAutoScroll.visibility = getVisibleOrGone(show)
        scrollConsoleToBottom()
    }

    /**
     * Based on the same visibility test that consoleKey uses to choose the toggled state.
     */
    override fun isConsoleShown(): Boolean = rvConsole.visibility == View.VISIBLE

    override fun showDisconnectIcon(show: Boolean) {
        setIconVisibilityOrHideOnly(ivIconDisconnected, show)
    }

    override fun showLockIcon(show: Boolean) {
        setIconVisibilityOrHideOnly(ivIconLocking, show)
    }

    override fun updateConsole(list: List<ConsoleLine>) {
        consoleAdapter.submitList(list)
        // Auto-scroll is skipped while the user drags the list, so incoming lines do not pull the
        // view away from where they are reading.
        if (isAutoScrollEnabled && rvConsole.scrollState != RecyclerView.SCROLL_STATE_DRAGGING) {
            scrollConsoleToBottom()
        }
    }

    private fun setIconVisibilityOrHideOnly(icon: AppCompatImageView, show: Boolean) {
        // Showing an icon needs both the global icon flag and the show argument; with the flag
        // off, this only ever hides.
        if (!isIconVisibilityEnabled) {
            if (icon.visibility == View.VISIBLE) {
                icon.visibility = View.GONE
            }
        } else {
            icon.visibility = getVisibleOrGone(show)
        }
    }
}
