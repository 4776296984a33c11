/*
 * Connects the signage screen's view to the backend service, the content web view, sensors,
 * logging, preferences and displayer command events. Most of its work is forwarding callbacks from
 * those sources to view calls, use cases or preference writes. Callers must supply a coroutine
 * scope and bind a view before anything else. After that, onStart and onStop register and remove
 * every observer as a pair, and onDestroy releases the web view. Log records collect in a bounded
 * console queue, which is shown either whole or filtered by the labels the user selects.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.content.SharedPreferences

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.tools.Tools
import com.mivonia.utils.tools.types.LimitedQueue
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheState
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.EmbeddedSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.features.SensorEventProvider
import com.mivonia.velnonor.client.clientprocess.features.keyboard.KeyboardEmulatorController
import com.mivonia.velnonor.client.clientprocess.ipc.ClientActionApiImpl
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.console.consoleline.ConsoleLine
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebView
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebViewClient
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandCompletedEvent
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.WebViewEvent
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.clientprocess.usecases.TakeCustomPreviewUseCase
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler
import com.mivonia.velnonor.client.common.appsate.signage.SignageAppState
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.log.Label
import info.velnonor.log.LogRecord
import info.velnonor.log.Logging
import info.velnonor.log.LogObservable
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Implements many listener interfaces so one object can receive view, IPC, JavaScript, sensor,
 * app-state and preference callbacks. Most callbacks launch work on the stored scope, but some
 * touch the view directly on the calling thread.
 */
class SignageController(
    private val gson: Gson,
    internal val velnonorPreferences: VelnonorPreferences,
    private val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val clientActionApiImpl: ClientActionApiImpl,
    private val contentWebViewClient: ContentWebViewClient,
    private val contentChromeClient: ContentChromeClient,
    private val contentJavascriptInterface: ContentJavascriptInterface,
    internal val clientUseCaseFactory: ClientUseCaseFactory,
    private val sensorEventProvider: SensorEventProvider,
    internal val previewController: IPreviewController,
    private val frontendAppStateHandler: FrontendAppStateHandler,
    private val toolBox: ToolBox,
    internal val scheduler: Scheduler,
    private val keyboardEmulatorController: KeyboardEmulatorController,
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher
) : SignageViewMvc.Listener,
    ClientActionApiImpl.SignageListener,
    ContentJavascriptInterface.WebViewListener,
    VelnonorClientCommunicator.SyncListener,
    VelnonorClientCommunicator.BackendLogListener,
    VelnonorClientCommunicator.WebViewListener,
    LogObservable.Listener,
    SensorEventProvider.Observer,
    FrontendAppStateHandler.Listener,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created lazily with a capacity argument of 1024. onLogObtained fills it, and updateConsole
     * and getFilteredList read it.
     */
    private val consoleQueue by lazy { LimitedQueue<ConsoleLine>(1024) }
    /**
     * An empty list means no filtering, so the whole queue is shown. A label added twice stays
     * selected until it has been removed twice, because each removal takes out only one
     * occurrence.
     */
    private val consoleFilters by lazy { mutableListOf<Label>() }

    /**
     * Unset until setCoroutineScope runs. Every coroutine helper and use-case launch goes through
     * the getter below, which throws MissingArgumentException while this is still null.
     */
    private var _coroutineScope: CoroutineScope? = null
    private val coroutineScope: CoroutineScope
        get() = _coroutineScope
            ?: throw MissingArgumentException("Need a coroutine scope!")

    /**
     * Set only by setViewMvc and cleared by onDestroy. Any view access before binding, or after
     * destroy, throws MissingArgumentException.
     */
    private var _viewMvc: SignageViewMvc? = null
    internal val viewMvc: SignageViewMvc
        get() = _viewMvc
            ?: throw MissingArgumentException("Must bind the view first!")

    init {
        // Runs at construction, before a scope or view exists, so backend binding does not depend
        // on the screen lifecycle.
        velnonorClientCommunicator.bindToBackendService()
    }

    suspend fun installDevice() {
        clientUseCaseFactory.installDeviceUseCase.install()
    }

    /**
     * Fire-and-forget launch on the stored scope. It runs on that scope's dispatcher, and failures
     * go to that scope's handling, not to the caller.
     */
    private fun coroutine(block: suspend CoroutineScope.() -> Unit) {
        coroutineScope.launch {
            block()
        }
    }

    /**
     * Passed to setupWebView as its ready callback. Each metric can take up to about 30 seconds,
     * and the two are queried one after the other. Both come back as strings, so "1280" and "720"
     * become "1280x720". A metric that never leaves "0" is still non-empty, which would store
     * "0x0". Only when both results are empty is nothing written.
     */
    private fun onWebViewReady(webView: ContentWebView) = coroutine {
        val innerWidthString = "window.innerWidth;"
        val innerWidth = getWindowMetric(webView, innerWidthString)

        val innerHeightString = "window.innerHeight;"
        val innerHeight = getWindowMetric(webView, innerHeightString)

        val webViewResolution =
            if (innerWidth.isNotEmpty() || innerHeight.isNotEmpty())
                "${innerWidth}x$innerHeight"
            else null

        webViewResolution?.let {
            velnonorPreferences.deviceProperties.webViewResolution = it
        }
    }

    private fun forceReloadContentUrl() {
        viewMvc.reloadContent(forceReload = true)
    }

    /**
     * Returns this so it can be chained with setViewMvc. Launches made after a replacement use the
     * new scope.
     */
    fun setCoroutineScope(coroutineScope: CoroutineScope): SignageController {
        this._coroutineScope = coroutineScope
        return this
    }

    /**
     * Only the first binding is applied. A second call while a view is bound ignores that view and
     * its callback, but after onDestroy a new view can be bound. The preview callback is
     * registered before the web view is set up.
     */
    fun setViewMvc(viewMvc: SignageViewMvc, callback: () -> Unit): SignageController {
        if (_viewMvc == null) {
            contentWebViewClient.onCreatePreview(::onCreatePreview)
            viewMvc.setupWebView(
                contentWebViewClient,
                contentChromeClient,
                contentJavascriptInterface,
                callback,
                ::onWebViewReady
            )
            // Keeps the segment after the first slash, so "a/b/c" yields "b". A value without a
            // slash is passed through whole.
            val webViewVersionList = ContentWebView.WEB_VIEW_VERSION.split("/")
            viewMvc.setWebViewVersion(
                if (webViewVersionList.size > 1) webViewVersionList[1] else webViewVersionList[0]
            )
            this._viewMvc = viewMvc
        }
        return this
    }

    /**
     * Exactly one of the two rotates by the angle, and the other is reset to 0 so rotations never
     * stack. If either value is null, or the mode is neither "WEB_VIEW" nor "DEVICE", nothing
     * changes. The web view turns synchronously, while the device rotation is launched in the
     * controller's scope.
     */
    suspend fun updateRotation() {
        val (rotationResolution, rotationAngle) = clientUseCaseFactory
            .getRotationPreferencesUseCase
            .execute()

        if (rotationAngle != null && rotationResolution != null) {
            when (rotationResolution) {
                "WEB_VIEW" -> {
                    rotateWebView(rotationAngle)
                    rotateDevice(0)
                }
                "DEVICE" -> {
                    rotateDevice(rotationAngle)
                    rotateWebView(0)
                }
            }
        }
    }

    /**
     * Needs the view bound and the scope set. The app-state observer is added before
     * initializeState is launched, so any state it sends to observers reaches onStateUpdated.
     */
    fun onStart() {
        viewMvc.registerListener(this)
        frontendAppStateHandler.addObserver(this)

        keyboardEmulatorController.keyboardInputHandler.add(viewMvc.getRecoveryKeyElement())
        keyboardEmulatorController.keyboardInputHandler.add(viewMvc.getConsoleKeyElement())
        keyboardEmulatorController.keyboardInputHandler.add(viewMvc.getShowDeviceInfoKeyElement())

        Logging.registerLogListener(this)

        velnonorClientCommunicator.addObserver(this)
        clientActionApiImpl.addObserver(this)
        contentJavascriptInterface.addObserver(this)
        sensorEventProvider.addObserver(this)
        velnonorPreferences.registerListener(this)

        coroutine { frontendAppStateHandler.initializeState() }

        // Bound references to the same function on the same object compare equal in Kotlin. That
        // lets onStop pass fresh references to unsubscribe.
        displayerCommandEventPublisher.subscribe(
            DisplayerCommandCompletedEvent::class.java,
            ::onDisplayerCommandCompletedEvent
        )

        displayerCommandEventPublisher.subscribe(
            WebViewEvent::class.java,
            ::onWebViewEvent
        )
    }

    /**
     * Mirrors onStart. It must run before onDestroy, because every line here reads viewMvc and
     * would throw once the view is cleared.
     */
    fun onStop() {
        keyboardEmulatorController.keyboardInputHandler.remove(viewMvc.getRecoveryKeyElement())
        keyboardEmulatorController.keyboardInputHandler.remove(viewMvc.getConsoleKeyElement())
        keyboardEmulatorController.keyboardInputHandler.remove(viewMvc.getShowDeviceInfoKeyElement())

        viewMvc.unregisterListener(this)
        velnonorClientCommunicator.removeObserver(this)
        clientActionApiImpl.removeObserver(this)
        contentJavascriptInterface.removeObserver(this)
        sensorEventProvider.removeObserver(this)
        frontendAppStateHandler.removeObserver(this)
        velnonorPreferences.unregisterListener(this)
        Logging.unregisterLogListener(this)

        displayerCommandEventPublisher.unsubscribe(
            DisplayerCommandCompletedEvent::class.java,
            ::onDisplayerCommandCompletedEvent
        )

        displayerCommandEventPublisher.unsubscribe(
            WebViewEvent::class.java,
            ::onWebViewEvent
        )
    }

    /**
     * Clearing the reference lets setViewMvc bind a new view later.
     */
    fun onDestroy() {
        viewMvc.destroyWebView()
        _viewMvc = null
    }

    // Retries the script up to 30 times, one second apart, while the web view reports no size yet.
    private suspend fun getWindowMetric(webView: ContentWebView, metricString: String): String {
        // Starts at the invalid value so a view that never reports a size returns "0". Any other
        // result, including an empty string, ends the loop at once. Each failed attempt waits a
        // second, so the worst case is 30 attempts and 30 waits.
        var metric = INVALID_RESOLUTION
        for (i in 1..30) {
            metric = webView.executeScriptAsync(metricString)
            if (metric == INVALID_RESOLUTION) {
                delay(1000)
            } else {
                break
            }
        }
        return metric
    }

    override fun onDisconnectedClicked() {
        // The settings screen opens only when the root view still has a context.
        viewMvc.rootView.context?.let { Tools.startSettings(it) }
    }

    /**
     * A forced refresh runs the 15-second clear-cache sequence. Otherwise the current URL is
     * reloaded through loadPage, which launches again and skips an empty URL. A null URL does
     * nothing.
     */
    override fun onRefreshPage(forceRefresh: Boolean) = coroutine {
        if (forceRefresh) {
            clearCache()
        } else {
            viewMvc.getCurrentWebViewUrl()?.apply {
                loadPage(this)
            }
        }
    }

    /**
     * Shows the bundled clear-cache page, then counts down on the status line "Cleaning: 15s"
     * through "Cleaning: 1s", one second per step. After that it loads the saved content URL or
     * the offline page. The whole sequence blocks only this coroutine.
     */
    private suspend fun clearCache() {
        onCacheAction(CacheState.CACHE_CLEAR_STARTED)

        val cleaningTimeSeconds = 15
        for (timeLeft in cleaningTimeSeconds downTo 1) {
            viewMvc.setStatusMessage("Cleaning: ${timeLeft}s")
            delay(1000L)
        }

        onCacheAction(CacheState.CACHE_CLEAR_COMPLETED)
    }

    override fun loadPage(url: String) = coroutine {
        onLoadPage(url)
    }

    /**
     * Launched variant used by the client action API. The private rotateWebView below runs
     * synchronously for updateRotation.
     */
    override fun onRotateWebView(angle: Int) = coroutine {
        viewMvc.rotateWebView(angle)
    }

    private fun rotateWebView(angle: Int) {
        viewMvc.rotateWebView(angle)
    }

    private fun rotateDevice(angle: Int) {
        // The use case gets the controller's scope, so its work follows that scope's lifetime.
        clientUseCaseFactory.rotateDeviceUseCase.execute(angle, coroutineScope)
    }

    override fun loadExternalPage(externalPageUrl: String) = coroutine {
        onLoadPage(externalPageUrl)
    }

    /**
     * Runs on the caller's thread up to the sensor event. onSensorEventObtained launches its own
     * coroutine, so content receives the JSON "server-connected" or "server-disconnected" event
     * asynchronously.
     */
    internal fun onWebSocketConnectionChanged(connected: Boolean) {
        scheduler.isConnectedToServer = connected
        viewMvc.showDisconnectIcon(!connected)

        (if (connected) "server-connected" else "server-disconnected")
            .also { event ->
                onSensorEventObtained(gson.toJson(EmbeddedSensorEvent(event)))
            }

        coroutine {
            handleWebSocketConnectionChanged(this, connected)
            velnonorPreferences.deviceProperties.apply {
                backendUrl?.also { backendUrl ->
                    activationCode?.also { activationCode ->
                        if (connected) {
                            // Installs only on a connect where backend URL and activation code are
                            // both set, registration has succeeded (time above 0), and no device
                            // id has been stored yet.
                            if (getRegistrationSuccessTime(0L) > 0L && getDeviceId(String.empty).isEmpty()) {
                                installDevice()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onSyncInfo(syncInfo: String) = coroutine {
        viewMvc.setSyncState(syncInfo)
    }

    /**
     * Only the server timestamp reaches the view; the sent time and difference are unused.
     */
    override fun onSyncTime(timestamp: Long, sentTimestamp: Long, timeDifference: Long) = coroutine {
        viewMvc.onTimeSync(timestamp)
    }

    /**
     * Empty URLs are dropped here, which covers loadPage and loadExternalPage. onLoadContent has
     * no such check.
     */
    internal fun onLoadPage(url: String) {
        if (url.isNotEmpty()) {
            viewMvc.loadContent(url, true)
        }
    }

    override fun onLoadContent(displayUrl: String) = coroutine {
        viewMvc.loadContent(displayUrl, true)
    }

    override fun onReload() = coroutine {
        forceReloadContentUrl()
    }

    /**
     * Unlike a NavigateToContent web view event, this also captures and uploads a preview after
     * loading.
     */
    override fun onNavigateToContent(url: String) = coroutine {
        viewMvc.loadContent(url, forceReload = true)
        clientUseCaseFactory.takeAndUploadPreviewUseCase.execute(true)
    }

    internal fun onUserAgentSuffixChanged(userAgentSuffix: String) {
        viewMvc.changeUserAgentSuffix(userAgentSuffix)
    }

    /**
     * Keeps queue order and includes only lines whose label is currently selected.
     */
    private fun getFilteredList(): List<ConsoleLine> {
        val filteredList = mutableListOf<ConsoleLine>()
        consoleQueue.forEach {
            if (consoleFilters.contains(it.label)) {
                filteredList += it
            }
        }
        return filteredList
    }

    /**
     * Refreshes the console immediately on the calling thread rather than through a launch.
     */
    override fun onFilterSelected(label: Label) {
        consoleFilters += label
        updateConsole()
    }

    override fun onFilterUnselected(label: Label) {
        consoleFilters -= label
        updateConsole()
    }

    override fun onConsoleViewStateChange(enable: Boolean) = coroutine {
        velnonorPreferences.uiSettings.setShowConsoleEnabled(enable)
    }

    internal fun onLockStateChanged(locking: Boolean) {
        viewMvc.showLockIcon(locking)
    }

    /**
     * The Timber.treeCount check skips building log messages when no tree is planted. Start and
     * complete only toggle the cache icon. Clear-started shows a bundled asset page, and
     * clear-completed loads the saved content URL, falling back to the offline asset. Any other
     * state is ignored.
     */
    internal fun onCacheAction(cacheState: CacheState) {
        when (cacheState) {
            CacheState.CACHE_STARTED -> {
                if (Timber.treeCount > 0) Timber.d("Cache action - STARTED!")
                viewMvc.showCacheIcon(true)
            }
            CacheState.CACHE_COMPLETED -> {
                if (Timber.treeCount > 0) Timber.d("Cache action - COMPLETED!")
                viewMvc.showCacheIcon(false)
            }
            CacheState.CACHE_CLEAR_STARTED -> {
                if (Timber.treeCount > 0) Timber.d("Cache action - CLEAR STARTED!")
                viewMvc.loadContent("file:///android_asset/clear-cache.html", true)
            }
            CacheState.CACHE_CLEAR_COMPLETED -> {
                if (Timber.treeCount > 0) Timber.d("Cache action - CLEAR COMPLETED!")
                viewMvc.loadContent(
                    velnonorPreferences.contentProperties.getContentUrl("file:///android_asset/offline/index.html"),
                    true
                )
            }
            else -> Unit
        }
    }

    /**
     * Registered with the web view client in setViewMvc, so the client can trigger a preview
     * upload.
     */
    internal fun onCreatePreview() = coroutine {
        clientUseCaseFactory.takeAndUploadPreviewUseCase.execute()
    }

    override fun onCreateScreenShot(
        jsCallback: String,
        jsCallbackArgs: String,
        config: String?
    ) {
        // A null config becomes an empty string. The result callback switches to the main thread
        // before evaluating JavaScript, because the use case may call it from another dispatcher.
        val params = TakeCustomPreviewUseCase.TakeCustomPreviewParams(
            config.orEmpty()
        ) { filePath: String ->
            withContext(Dispatchers.Main.immediate) {
                evaluateScreenShotPreview(jsCallback, jsCallbackArgs, filePath)
            }
        }

        clientUseCaseFactory.takeCustomPreviewUseCase.execute(params, coroutineScope)
    }

    /**
     * Web view access must happen on the main thread. Main.immediate skips a redispatch when the
     * caller is already there.
     */
    override suspend fun getCurrentWebViewUrl(): String =
        withContext(Dispatchers.Main.immediate) {
            viewMvc.getCurrentWebViewUrl()
        }

    override fun onCacheResourcesFinished(jsCallback: String, jsCallbackArgs: String) {
        viewMvc.evaluateJavascript(jsCallback, jsCallbackArgs)
    }

    internal fun onContentDataChanged(contentChangedEvent: ContentChangedEvent) {
        // Launched on Dispatchers.Default, not through the coroutine helper, so the use case stays
        // off the scope's own dispatcher. getContentDataEvent passes this in as its callback.
        coroutineScope.launch(Dispatchers.Default) {
            clientUseCaseFactory.sendContentChangedEventUseCase(contentChangedEvent).execute()
        }
    }

    override fun onLogObtainedFromBackend(logRecord: LogRecord) {
        onLogObtained(logRecord)
    }

    /**
     * Backend logs arrive here too, so both sources share one queue. Records with a null or empty
     * message are dropped. Lines are stored as the date and message separated by two spaces. The
     * console is redrawn only while shown, using the same filtering rule as updateConsole.
     */
    override fun onLogObtained(logRecord: LogRecord) {
        val message: CharSequence? = logRecord.message

        if (!message.isNullOrEmpty()) {
            coroutine {
                val consoleLine = ConsoleLine("${logRecord.date}  ${logRecord.message}", logRecord.priority, logRecord.label)
                consoleQueue += consoleLine

                // If shown, update the console
                if (viewMvc.isConsoleShown()) {
                    if (consoleFilters.isEmpty()) {
                        viewMvc.updateConsole(consoleQueue.toList())
                    } else {
                        val logList = getFilteredList()
                        viewMvc.updateConsole(logList)
                    }
                }
            }
        }
    }


    /**
     * toList passes the view a snapshot, so later additions to the queue do not change a list
     * already shown.
     */
    internal fun updateConsole() {
        if (consoleFilters.isEmpty()) {
            viewMvc.updateConsole(consoleQueue.toList())
        } else {
            val logList = getFilteredList()
            viewMvc.updateConsole(logList)
        }
    }

    override fun onGetContentDataEvent(sensorPort: String) = coroutine {
        viewMvc.getContentDataEvent(sensorPort, ::onContentDataChanged)
    }

    override fun onSensorEventObtained(sensorEvent: String) = coroutine {
        viewMvc.sendSensorEventToContent(sensorEvent)
    }

    /**
     * Null or unlisted keys are ignored. Each read supplies its own default: device name and icons
     * true, device information and console false, preview true. All branches except previewEnabled
     * update the view synchronously on the notifying thread.
     */
    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        when (key) {
            "activationCode" -> {
                velnonorPreferences.deviceProperties
                    .let {
                        // Reads the activation code with the stored device name, or empty, as the
                        // default argument. Both keys refresh the same label.
                        it.getActivationCode(it.getDeviceName(String.empty))
                    }
                    .also(viewMvc::setDeviceName)
            }
            "deviceName" -> {
                velnonorPreferences.deviceProperties
                    .let {
                        it.getActivationCode(it.getDeviceName(String.empty))
                    }
                    .also(viewMvc::setDeviceName)
            }
            "backendUrl" -> {
                // A null backend URL leaves both the URL tool and the view unchanged.
                velnonorPreferences.deviceProperties.backendUrl?.also {
                    toolBox.urlTool.serverUrl = it
                    viewMvc.setServerAddress(it)
                }
            }
            "showDeviceName" -> {
                viewMvc.setDeviceNameVisibility(velnonorPreferences.uiSettings.getShowDeviceNameEnabled(true))
            }
            "showDeviceInformation" -> {
                viewMvc.setDeviceInfoVisibility(velnonorPreferences.uiSettings.getShowDeviceInformationEnabled(false))
            }
            "showConsole" -> {
                viewMvc.showConsole(velnonorPreferences.uiSettings.getShowConsoleEnabled(false))
            }
            "showIcons" -> {
                viewMvc.setIconsVisibility(velnonorPreferences.uiSettings.getShowIconsEnabled(true))
            }
            "previewEnabled" -> {
                coroutine {
                    previewController.changePreviewCaptureState(
                        velnonorPreferences.deviceSettings.isPreviewEnabled(true)
                    )
                }
            }
            "isVideoWallEnabled" -> {
                // Video wall and license changes all recompute the web view size.
                viewMvc.setWebViewSize()
            }
            "isVideoWallFeatureEnabled" -> {
                viewMvc.setWebViewSize()
            }
            "licenseType" -> {
                viewMvc.setWebViewSize()
            }
        }
    }

    override fun takeHighResPreview() = coroutine {
        clientUseCaseFactory.takeAndUploadHighResPreviewUseCase.execute()
    }

    override fun turnOnRapidPreviewMode(duration: Long, minWaitTime: Long) = coroutine {
        // The arguments are passed in the order minWaitTime, duration, reversed from how this
        // callback receives them.
        previewController.changeToRapidMode(minWaitTime, duration)
    }

    override fun onStateUpdated(signageAppState: SignageAppState) = coroutine {
        // Null fields of the diff are unchanged; applyStateUpdate applies the rest.
        applyStateUpdate(signageAppState)
    }

    internal fun onDisplayerCommandCompletedEvent(displayerCommandCompletedEvent: DisplayerCommandCompletedEvent) {
        // Send the result to the displayer.
        viewMvc.sendResponseToDisplayer(displayerCommandCompletedEvent.displayerCommandResult)
    }

    /**
     * LoadContent and NavigateToContent both force-load the URL, and Reload reloads the current
     * one. Other event types are ignored.
     */
    internal fun onWebViewEvent(webViewEvent: WebViewEvent) {
        when (webViewEvent) {
            is WebViewEvent.LoadContent -> {
                viewMvc.loadContent(webViewEvent.url, true)
            }
            is WebViewEvent.NavigateToContent -> {
                viewMvc.loadContent(webViewEvent.url, forceReload = true)
            }
            WebViewEvent.Reload -> {
                forceReloadContentUrl()
            }
            else -> Unit
        }
    }

    companion object {
        /**
         * Compared with the string the web view script returns, which getWindowMetric treats as no
         * size yet.
         */
        private const val INVALID_RESOLUTION = "0"
    }
}
