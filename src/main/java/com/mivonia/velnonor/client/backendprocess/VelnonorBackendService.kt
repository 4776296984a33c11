/*
 * Runs as the long-lived backend Android service that wires injected components together and
 * reacts to their callbacks. onCreate injects dependencies, registers this object as observer on
 * the listeners it implements, and schedules startup work on a SupervisorJob plus IO scope;
 * onDestroy unregisters most of them and tears the components down. Three flags shared across
 * callbacks gate the behaviour: isDevicePoweredOn and isRegisterLocked decide whether
 * safeInstallAndRegister may run, and inBackground tracks whether another application was brought
 * to the front with an inactivity overlay. Preference changes, network and web socket events,
 * power actions and client IPC calls all funnel into these helpers.
 */
package com.mivonia.velnonor.client.backendprocess

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.IBinder
import android.os.SystemClock
import android.provider.Settings
import android.view.Choreographer
import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.service.ServiceUtils
import com.mivonia.velnonor.client.backendprocess.advancedconfiguration.AdvancedConfigurationHandler
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LogLevelChangedAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.RefreshPageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.WebViewRotateAction
import com.mivonia.velnonor.client.backendprocess.common.BaseService
import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheStateWatcher
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.lock.WebViewReplaceManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.monitor.UserInactivityMonitor
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser
import com.mivonia.velnonor.client.backendprocess.features.schedule.cache.ScheduledPreCacheTask
import com.mivonia.velnonor.client.backendprocess.features.schedule.reboot.ScheduledRebootTask
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.mqtt.status.MqttDeviceStatusHandler
import com.mivonia.velnonor.client.backendprocess.features.state.StateSyncHandler
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.FpsSampler
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.features.workinghours.PowerAction
import com.mivonia.velnonor.client.backendprocess.features.workinghours.WorkingHoursHandler
import com.mivonia.velnonor.client.backendprocess.features.workinghours.dto.WorkingHours
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceCommunicator
import com.mivonia.velnonor.client.backendprocess.ipc.VelnonorServiceInterfaceImp
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallParams
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketConnection
import com.mivonia.velnonor.client.backendprocess.websocket.WebSocketMessageProcessor
import com.mivonia.velnonor.client.common.ProcessUtils
import com.mivonia.velnonor.client.common.RotationType
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import com.mivonia.velnonor.client.common.license.LicenseHandler
import com.mivonia.velnonor.client.common.license.LicenseTypeChangeListener
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import com.mivonia.velnonor.client.init.BootActivity
import com.mivonia.velnonor.client.init.ReviveActivity
import info.velnonor.functional.UseCase
import info.velnonor.log.Logging
import info.velnonor.sync.TimeSyncController
import info.velnonor.usb.UsbDeviceEventReceiver
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Implements each listener interface itself, so every observer registration in onCreate passes
 * this instance. The matching removals happen in onDestroy.
 */
class VelnonorBackendService :
    BaseService(),
    SharedPreferences.OnSharedPreferenceChangeListener,
    CoroutineScope,
    WebSocketConnection.WebSocketEventListener,
    ConnectivityMonitor.Listener,
    VelnonorServiceInterfaceImp.Observer,
    LicenseTypeChangeListener,
    UserInactivityMonitor.Observer,
    WorkingHoursHandler.PowerStateChangeListener,
    TimeSyncController.TimeChangeListener {

    companion object {
        /**
         * Passed to ServiceUtils.sendForegroundNotificationIfNeed as the notification identifier
         * when the service promotes itself to the foreground.
         */
        private const val NOTIFICATION_ID = "backend_service_channel"

        /**
         * Delay before checking the power state.
         */
        private const val POWER_CHECK_DELAY = 5000L
    }

    /**
     * Separate from this service's own coroutineContext. onDestroy cancels the children of both.
     */
    @Inject
    lateinit var coroutineScope: CoroutineScope
    @Inject
    lateinit var gson: Gson
    @Inject
    lateinit var backendUseCaseFactory: BackendUseCaseFactory
    @Inject
    lateinit var licenseHandler: LicenseHandler
    @Inject
    lateinit var deviceManager: DeviceManager
    @Inject
    lateinit var sensorManager: ISensorManager
    @Inject
    lateinit var userInactivityMonitor: UserInactivityMonitor
    @Inject
    lateinit var velnonorServiceCommunicator: VelnonorServiceCommunicator
    @Inject
    lateinit var timeParser: TimeParser
    @Inject
    lateinit var scheduler: Scheduler
    @Inject
    lateinit var cacheResourceFileHandler: CacheResourceFileHandler
    @Inject
    lateinit var webSocketConnection: WebSocketConnection
    @Inject
    lateinit var networkWatcher: NetworkWatcher
    @Inject
    lateinit var processWatcher: ProcessWatcher
    @Inject
    lateinit var connectivityMonitor: ConnectivityMonitor
    @Inject
    lateinit var crashHandler: CrashHandler
    @Inject
    lateinit var usbDeviceEventReceiver: UsbDeviceEventReceiver
    @Inject
    lateinit var velnonorPreferences: VelnonorPreferences
    @Inject
    lateinit var networkApiProvider: NetworkApiProvider
    @Inject
    lateinit var webViewReplaceManagerHolder: WebViewReplaceManagerHolder
    @Inject
    lateinit var updateControllerHolder: UpdateControllerHolder
    @Inject
    lateinit var lockManagerHolder: LockManagerHolder
    @Inject
    lateinit var advancedConfigurationHandler: AdvancedConfigurationHandler
    @Inject
    lateinit var userAgentProvider: UserAgentProvider
    @Inject
    lateinit var workingHoursHandler: WorkingHoursHandler
    @Inject
    lateinit var webSocketMessageProcessor: WebSocketMessageProcessor
    @Inject
    lateinit var backendAppStateHandler: BackendAppStateHandler
    @Inject
    lateinit var mqttDeviceStatusHandler: MqttDeviceStatusHandler
    @Inject
    lateinit var stateSyncHandler: StateSyncHandler
    @Inject
    lateinit var cacheStateWatcher: CacheStateWatcher
    @Inject
    lateinit var statisticsController: StatisticsController
    @Inject
    lateinit var timeSyncController: TimeSyncController
    @Inject
    lateinit var callFactory: CallFactory
    @Inject
    lateinit var fpsSampler: FpsSampler
    @Inject
    lateinit var toolbox: ToolBox

    /**
     * A SupervisorJob means one failing launched child does not cancel its siblings. Every bare
     * launch in this class runs here on the IO dispatcher unless it passes another context.
     */
    override val coroutineContext: CoroutineContext by lazy { SupervisorJob() + Dispatchers.IO }

    /**
     * Starts true and is updated by setDevicePoweredOn. The network, web socket and Retrofit error
     * handlers and safeInstallAndRegister do nothing while it is false.
     */
    private var isDevicePoweredOn = true
    /**
     * Starts true so registration cannot run before a backend URL is applied. Only setUpUrls or a
     * "backendUrl" preference change with a non-empty URL clears it; nothing shown sets it back.
     */
    private var isRegisterLocked = true
    /**
     * True between a successful checkOverlayAvailable and the next onUserInactive.
     */
    private var inBackground = false

    /**
     * Checks the gates in order: already in background, SDK below M, missing overlay permission,
     * non-enterprise license. It returns false at the first one that fails. On success it also
     * sets inBackground, so a second suspend request arriving before onUserInactive is rejected.
     */
    private fun checkOverlayAvailable(): Boolean {
        if (inBackground) {
            if (Timber.treeCount > 0) Timber.w("Signage application is already in the background!")
            return false
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (Timber.treeCount > 0) Timber.w("Application starting feature is supported from Android version 6!")
            return false
        }
        if (!Settings.canDrawOverlays(this)) {
            if (Timber.treeCount > 0) Timber.w("Manage overlay permission is not granted!")
            return false
        }
        if (!licenseHandler.isEnterprise()) {
            if (Timber.treeCount > 0) Timber.w("Required ENTERPRISE license!")
            return false
        }
        return true.also {
            inBackground = true
        }
    }

    /**
     * Acts only after POWER_CHECK_DELAY, 5000 ms. A power-off call schedules a coroutine that does
     * nothing, and a power-on call triggers wakeUpFromSleep five seconds later.
     */
    private fun checkPowerState(powerState: Boolean) {
        launch {
            delay(POWER_CHECK_DELAY)
            if (powerState) wakeUpFromSleep()
        }
    }

    /**
     * The stored rotation type string is parsed with valueOf, so an empty or unknown value throws,
     * runCatching swallows it, and nothing rotates.
     */
    private fun handleDeviceRotationChange() {
        val deviceSettings = velnonorPreferences.deviceSettings
        runCatching { RotationType.valueOf(deviceSettings.getRotationType(String.empty)) }
            .onSuccess {
                val rotationAngle = deviceSettings.getRotationAngle(-1)
                // -1 is the default passed above and means no angle is stored. This return exits
                // handleDeviceRotationChange, because onSuccess is inline.
                if (rotationAngle == -1) return
                // Exactly one target carries the angle and the other is reset to 0. For example,
                // WEB_VIEW with 90 rotates the web view by 90 and the device to 0. Other enum
                // values are ignored.
                when (it) {
                    RotationType.DEVICE -> {
                        rotateDevice(rotationAngle)
                        rotateWebView(0)
                    }
                    RotationType.WEB_VIEW -> {
                        rotateWebView(rotationAngle)
                        rotateDevice(0)
                    }
                    else -> {
                    }
                }
            }
    }

    private suspend fun loadScheduledTasks() {
        if (Timber.treeCount > 0) Timber.d("Loading scheduled pre cache tasks…")
        // Load backend pre cache scheduling
        cacheResourceFileHandler.loadPreCacheJson()?.let {
            val timeString = it.timeString
            val convertTimeStringToDelay = timeParser.convertTimeStringToDelay(timeString)
            scheduler.addTask(ScheduledPreCacheTask::class.java, convertTimeStringToDelay)
        }
        // Load reboot scheduling (is available by setting scheduledReboot property)
        if (Timber.treeCount > 0) Timber.d("Loading scheduled reboot task…")
        val scheduledReboot = velnonorPreferences.temporaryProperties.getScheduledReboot(String.empty)
        // A null or empty stored value means no reboot is configured, and the method ends here.
        if (scheduledReboot.isNullOrEmpty()) return
        val delay = timeParser.convertTimeStringToDelay(scheduledReboot)
        // REPLACE keeps a single reboot task, so running this on every onCreate does not stack
        // duplicate reboots.
        val taskId = scheduler.addUniqueTask(
            ScheduledRebootTask::class.java,
            delay,
            Scheduler.UniqueTaskPolicy.REPLACE
        )

        // Writes back the time string and the id of the newly created task, so the stored task id
        // matches the task just scheduled.
        with(velnonorPreferences.temporaryProperties) {
            setScheduledReboot(scheduledReboot)
            setScheduledRebootTaskId(taskId)
        }
    }

    /**
     * Does nothing when no JSON is stored or when Gson fails to parse it. A malformed value is
     * dropped silently.
     */
    private fun loadStoredWorkingHours() {
        val workingHoursJson =
            velnonorPreferences.deviceSettings.getWorkingHours() ?: return
        val workingHours = runCatching {
            gson.fromJson(workingHoursJson, WorkingHours::class.java)
        }.getOrNull() ?: return
        deviceManager.setWorkingHours(workingHours)
    }

    /**
     * Counts consecutive crash recoveries in preferences. With a stored count of 0, the first
     * three crashes store 1, 2 and 3 and restart the application. On the fourth, errorCount is 4,
     * so the count is reset to 0 and the whole device restarts.
     */
    internal fun onAppCrash() {
        val errorCount = velnonorPreferences.deviceProperties.processWatcherCrashCount + 1
        if (errorCount > 3) {
            velnonorPreferences.deviceProperties.setProcessWatcherCrashCount(0)
            deviceManager.restart()
        } else {
            velnonorPreferences.deviceProperties.setProcessWatcherCrashCount(errorCount)
            // Tries a shell-based application restart first. If that throws, it falls back to
            // restarting the processes through BootActivity, passing the ":backend" process name.
            runCatching {
                toolbox.shellCommandExecutor.restartApplication(packageName)
            }.onFailure {
                ProcessUtils.restartAllProcessesWithActivity(
                    applicationContext,
                    BootActivity::class.java,
                    "$packageName:backend"
                )
            }
        }
    }

    /**
     * Registered in onCreate as the Retrofit error callback. It re-applies the stored backend URL
     * and retries registration, but only while powered on and interactive. An empty stored URL
     * skips both steps.
     */
    internal fun onRetrofitError() {
        launch {
            if (!isDevicePoweredOn) return@launch
            if (deviceManager.isInteractive()) {
                if (Timber.treeCount > 0) {
                    Timber.w("Retrofit error detected! Resetting server url, and restarting server connection!")
                }
                velnonorPreferences.deviceProperties.getBackendUrl(String.empty)
                    .takeIf { it.isNotEmpty() }
                    ?.let {
                        networkApiProvider.setServerBaseUrl(it)
                        safeInstallAndRegister()
                    }
            }
        }
    }

    private fun rotateDevice(angle: Int) {
        deviceManager.rotate(angle)
    }

    /**
     * Instantiates the action class reflectively, so WebViewRotateAction needs a public
     * no-argument constructor. The client receives the action name together with the action's JSON
     * form.
     */
    private fun rotateWebView(angle: Int) {
        val action = WebViewRotateAction::class.java.newInstance()
        action.angle = angle
        velnonorServiceCommunicator.sendActionToClient(
            ClientActionBundle(action.actionName, Gson().toJson(action))
        )
    }

    /**
     * Runs installation only when registration is unlocked, the device is powered on and
     * interactive, and a device name exists.
     */
    private suspend fun safeInstallAndRegister() {
        // The activation code is passed as the default for the device name lookup, so the name
        // counts as missing only when that lookup yields an empty string.
        val isMissingDeviceName = velnonorPreferences.deviceProperties
            .getDeviceName(velnonorPreferences.deviceProperties.getActivationCode(String.empty)).isEmpty()
        if (isRegisterLocked) return
        if (!isDevicePoweredOn) return
        val isInteractive = deviceManager.isInteractive()
        if (!isInteractive || isMissingDeviceName) return
        // Fetches the current device state first and bundles it with the current base URL. The
        // install use case runs in this service's scope.
        backendUseCaseFactory.installDeviceUseCase.execute(
            InstallParams(
                serverUrl = networkApiProvider.baseUrl,
                deviceState = backendUseCaseFactory.fetchDeviceStateUseCase.execute()
            ),
            this
        ) { safeInstallAndRegister(it) }
    }

    private fun setDevicePoweredOn(powerState: Boolean) {
        // Called before the flag is updated. The delayed coroutine reads its own powerState
        // argument rather than the field.
        checkPowerState(powerState)
        isDevicePoweredOn = powerState
    }

    /**
     * Runs the cache storage location check first. Then, if a URL is given, it pushes it to the
     * URL tool, time sync and network provider, unlocks registration and attempts it at once. A
     * null URL leaves registration locked.
     */
    private fun setUpUrls(newBackendUrl: String?) {
        launch {
            backendUseCaseFactory.checkCacheStorageLocationUseCase
                .execute { }
            newBackendUrl?.let {
                toolbox.urlTool.serverUrl = it
                timeSyncController.refreshServerUrl(it)
                networkApiProvider.setServerBaseUrl(it)
                isRegisterLocked = false
                safeInstallAndRegister()
            }
        }
    }

    private fun startApplicationAndSetOverlayIfNeed(
        setTimeout: Boolean,
        timeout: Long?,
        packageName: String
    ) {
        // A null timeout is passed through unchanged when setTimeout is true, as onClientSuspended
        // does.
        if (setTimeout) userInactivityMonitor.setTimeout(timeout)
        launch {
            // If the package has no launch intent, nothing is started, but the overlay is still
            // added when setTimeout is true. FLAG_ACTIVITY_NEW_TASK is required to start an
            // activity from a service context.
            packageManager.getLaunchIntentForPackage(packageName)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(it)
            }
            if (setTimeout) {
                // The overlay is added on the main thread, while the surrounding coroutine runs on
                // IO.
                withContext(Dispatchers.Main.immediate) {
                    userInactivityMonitor.addOverlay(this@VelnonorBackendService)
                }
            }
        }
    }

    /**
     * Forwards the wake-up with the current base URL only when the device tool's vendor check
     * passes. Otherwise it does nothing.
     */
    internal fun wakeUpFromSleep() {
        if (toolbox.deviceTool.isSony()) {
            velnonorServiceCommunicator.wakeUpFromSleep(networkApiProvider.baseUrl)
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        // Clients binding to the service receive the communicator's interface implementation,
        // which is the same object this service observes through
        // VelnonorServiceInterfaceImp.Observer.
        return velnonorServiceCommunicator.velnonorServiceInterfaceImp
    }

    override fun onClientForeground() {
        // Reuses the inactivity path, which removes the overlay and reopens ReviveActivity only if
        // inBackground is set.
        onUserInactive()
    }

    override fun onClientSuspended(packageName: String) {
        if (!checkOverlayAvailable()) return
        startApplicationAndSetOverlayIfNeed(
            setTimeout = true,
            timeout = null,
            packageName = packageName
        )
    }

    /**
     * A timeout of 0 or less still launches the package but sets no timeout and adds no overlay.
     * For example, 30000 sets that timeout and adds the overlay.
     */
    override fun onClientSuspendedWithTimeout(packageName: String, timeout: Long) {
        if (!checkOverlayAvailable()) return
        startApplicationAndSetOverlayIfNeed(
            setTimeout = timeout > 0,
            timeout = timeout,
            packageName = packageName
        )
    }

    override fun onCreate() {
        super.onCreate()
        // Injection must happen before any lateinit field below is touched, or the first access
        // throws.
        getInjector().inject(this@VelnonorBackendService)
        Logging.initialize(this@VelnonorBackendService, true, "velnonor.log")
        if (Timber.treeCount > 0) Timber.d("onCreate-Begin")
        deviceManager.addServices(
            updateControllerHolder,
            networkApiProvider
        )
        // Add external message processor
        webSocketConnection.setMessageProcessor(webSocketMessageProcessor)
        // Be a foreground service
        ServiceUtils.sendForegroundNotificationIfNeed(
            service = this@VelnonorBackendService,
            notificationId = NOTIFICATION_ID
        )

        // Handle if the app has crashed before
        crashHandler.onAppCrashedBefore {
            // Recovery runs only after processWatcher's error dialog check calls back. It goes
            // through the same crash counter as the watchdog.
            processWatcher.checkIfErrorDialogIsShowing { onAppCrash() }
        }

        // Register USB device broadcast events
        registerReceiver(usbDeviceEventReceiver, UsbDeviceEventReceiver.intentFilter())
        userInactivityMonitor.addObserver(this@VelnonorBackendService)
        velnonorPreferences.registerListener(this@VelnonorBackendService)
        workingHoursHandler.addObserver(this@VelnonorBackendService)
        webSocketConnection.addObserver(this@VelnonorBackendService)
        connectivityMonitor.addObserver(this@VelnonorBackendService)
        licenseHandler.addObserver(this@VelnonorBackendService)
        velnonorServiceCommunicator.addObserver(this@VelnonorBackendService)
        timeSyncController.addObserver(this@VelnonorBackendService)
        // The Retrofit error hook is installed before setUpUrls, so an error during the first
        // registration is already routed to onRetrofitError.
        networkApiProvider.setOnRetrofitError { onRetrofitError() }
        // Startup uses the stored backend URL. If it is null, registration stays locked until a
        // "backendUrl" preference change.
        setUpUrls(velnonorPreferences.deviceProperties.backendUrl)
        Logging.isDebugEnabled = velnonorPreferences.deviceSettings.isShowDebugEnabled(false)
        // If replacement is in progress, try replacing webview at this point
        if (velnonorPreferences.temporaryProperties.isWebviewChangeInProgress(false)) {
            // Resumes a web view replacement that was interrupted. The flag tells the manager the
            // change was already in progress.
            webViewReplaceManagerHolder.webViewReplaceManager?.replaceWebView(isWebViewChangeAlreadyInProgress = true)
        }

        if (deviceManager.isWatchdogEnabled()) {
            processWatcher.watch(packageName) { onAppCrash() }
        }

        Choreographer.getInstance().postFrameCallback(fpsSampler)
        cacheStateWatcher.start()
        // These steps run sequentially inside one coroutine on the IO dispatcher, so scheduled
        // tasks load after the update controller initialises. Metrics start only when enabled,
        // with true as the default.
        launch {
            // Do checks on power state
            setDevicePoweredOn(deviceManager.isInteractive())
            if (velnonorPreferences.deviceSettings.isMetricsEnabled(true))
                statisticsController.initialize()
            updateControllerHolder.updateController?.initialize()
            loadScheduledTasks()
            loadStoredWorkingHours()
            advancedConfigurationHandler.loadFromPreferences()
        }
        velnonorPreferences.deviceProperties.apply {
            userAgentProvider.applicationVersion = "5.0.96"
            // Populates the user agent once at startup. Later "deviceId" preference changes
            // refresh the id.
            userAgentProvider.deviceId = getDeviceId(String.empty)
        }
        stateSyncHandler.initialize()
        if (Timber.treeCount > 0) Timber.d("onCreate-End")
    }

    /**
     * Unregisters observers and destroys components in roughly the reverse order of onCreate.
     */
    override fun onDestroy() {
        if (Timber.treeCount > 0) Timber.d("onDestroy-Begin")
        sensorManager.clearConfiguration()
        unregisterReceiver(usbDeviceEventReceiver)
        userInactivityMonitor.removeObserver(this@VelnonorBackendService)
        licenseHandler.removeObserver(this@VelnonorBackendService)
        connectivityMonitor.removeObserver(this@VelnonorBackendService)
        velnonorPreferences.unregisterListener(this)
        workingHoursHandler.removeObserver(this)
        timeSyncController.removeObserver(this)
        velnonorServiceCommunicator.also {
            it.removeObserver(this@VelnonorBackendService)
            it.destroy()
        }
        // cancelChildren cancels running work but leaves the SupervisorJob active. That lets the
        // cache destroy use case below still launch in this scope.
        coroutineContext.cancelChildren()
        backendUseCaseFactory.destroyCacheUseCase
            .execute(UseCase.None(), this@VelnonorBackendService)
        webSocketConnection.also {
            it.removeObserver(this@VelnonorBackendService)
            it.destroy()
        }
        statisticsController.destroy()
        deviceManager.destroy()
        Logging.destroy()
        fpsSampler.stop()
        processWatcher.stop()
        cacheStateWatcher.stop()
        stateSyncHandler.destroy()
        coroutineScope.coroutineContext.cancelChildren()
        stopForeground(true)
        super.onDestroy()
    }

    /**
     * Downgrading from enterprise clears a stored sensor configuration, if sensors are working,
     * and disables USB event handling. An enterprise license re-enables USB handling but does not
     * restore sensors.
     */
    override fun onLicenceTypeChanged() {
        if (!licenseHandler.isEnterprise()) {
            if (sensorManager.isWorking()) velnonorPreferences.deviceSettings.setSensorsConfig(null)
            usbDeviceEventReceiver.isEnabled = false
        } else {
            usbDeviceEventReceiver.isEnabled = true
        }
    }

    /**
     * Restarts time sync, retries registration and notifies the network watcher, but only while
     * powered on and interactive.
     */
    override fun onNetworkConnection() {
        launch {
            if (!isDevicePoweredOn) return@launch
            if (deviceManager.isInteractive()) {
                if (Timber.treeCount > 0) Timber.i("Network connected!")
                timeSyncController.start()
                safeInstallAndRegister()
                networkWatcher.networkConnected()
            }
        }
    }

    /**
     * Stops time sync, tells the web socket the network is gone and asks the watcher to check
     * connectivity, under the same power and interactivity gate.
     */
    override fun onNetworkLost() {
        launch {
            if (!isDevicePoweredOn) return@launch
            if (deviceManager.isInteractive()) {
                if (Timber.treeCount > 0) Timber.i("Network connection lost!")
                timeSyncController.stop()
                webSocketConnection.onNetworkConnectionLost()
                networkWatcher.checkNetworkConnection()
            }
        }
    }

    /**
     * SLEEP clears the power flag and records the sleep state. WAKE_UP sets the flag, schedules
     * the delayed wake-up through setDevicePoweredOn, records the state and restarts the device.
     * Other actions are ignored.
     */
    override fun onPowerStateChanged(powerAction: PowerAction) {
        when (powerAction) {
            PowerAction.SLEEP -> {
                setDevicePoweredOn(false)
                backendAppStateHandler.onStateChange { it.sleepState = true }
            }
            PowerAction.WAKE_UP -> {
                setDevicePoweredOn(true)
                backendAppStateHandler.onStateChange { it.sleepState = false }
                deviceManager.restart()
            }
            else -> {
                // no-op
            }
        }
    }

    /**
     * Statistics start here rather than in onCreate, which only initialises them. The stored
     * sensor configuration is applied only if one exists.
     */
    override fun onServiceReady() {
        statisticsController.start()
        // Dispatch sensor configuration once the service is ready
        velnonorPreferences.deviceSettings.getSensorsConfig()
            ?.let { sensorManager.setConfiguration(it) }
    }

    /**
     * Keys not listed here are ignored.
     */
    override fun onSharedPreferenceChanged(pref: SharedPreferences?, key: String?) {
        when (key) {
            "showDebugEnabled" -> {
                // Tells the client process about the new debug flag by sending it a
                // LogLevelChangedAction as JSON.
                val action = LogLevelChangedAction::class.java.newInstance()
                action.isDebugEnabled = velnonorPreferences.deviceSettings.isShowDebugEnabled(false)
                velnonorServiceCommunicator.sendActionToClient(
                    ClientActionBundle(action.actionName, Gson().toJson(action))
                )
            }
            "backendUrl" -> {
                // Applies the new URL and unlocks registration; the next network, web socket or
                // Retrofit error event performs it.
                velnonorPreferences.deviceProperties.backendUrl
                    ?.takeIf { it.isNotEmpty() }
                    ?.also {
                        launch {
                            toolbox.urlTool.serverUrl = it
                            timeSyncController.refreshServerUrl(it)
                            networkApiProvider.setServerBaseUrl(it)
                            isRegisterLocked = false
                        }
                    }
            }
            "sensorConfig" -> {
                // A null or blank configuration clears the sensor manager. Any other value is
                // applied as the new configuration.
                velnonorPreferences.deviceSettings.getSensorsConfig()
                    ?.takeIf { !it.isBlank() }
                    ?.let { sensorManager.setConfiguration(it) }
                    ?: return sensorManager.clearConfiguration()
            }
            "updateRule" -> launch {
                updateControllerHolder.updateController?.onUpdateRuleChanged()
            }
            "rotationAngle" -> handleDeviceRotationChange()
            "deviceId" -> {
                userAgentProvider.deviceId = velnonorPreferences.deviceProperties.getDeviceId(String.empty)
            }
            "metricsFromAdvancedConfigEnabled",
            "metricsEnabled" -> launch {
                // When metrics are disabled, with true as the default, the controller is
                // destroyed. Otherwise it is both initialised and started. Both keys share this
                // handling.
                statisticsController.takeIf { !velnonorPreferences.deviceSettings.isMetricsEnabled(true) }
                    ?.destroy()
                    ?: statisticsController.run {
                        initialize()
                        start()
                    }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY
    }

    /**
     * Schedules a one-shot restart of this service 1000 ms after the task is removed.
     * ELAPSED_REALTIME does not wake a sleeping device, so the restart may run later.
     * FLAG_IMMUTABLE is mandatory for pending intents on Android 12 and above.
     */
    override fun onTaskRemoved(rootIntent: Intent) {
        val restartServiceIntent = Intent(applicationContext, VelnonorBackendService::class.java)
        restartServiceIntent.setPackage(packageName)
        val restartServicePendingIntent = PendingIntent.getService(
            this,
            1,
            restartServiceIntent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        applicationContext.getSystemService(Context.ALARM_SERVICE)
        val alarmService = applicationContext.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmService[AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000] =
            restartServicePendingIntent
    }

    override fun onTimeChanged() {
        // Refresh all of the scheduled tasks' triggers based on the new time.
        scheduler.refreshTaskTimers()
        // Notify the client to refresh its pages
        val action = RefreshPageAction::class.java.newInstance()
        // Sends a RefreshPageAction so the client's pages are rebuilt after the clock change.
        velnonorServiceCommunicator.sendActionToClient(
            ClientActionBundle(action.actionName, Gson().toJson(action))
        )
    }

    /**
     * Does nothing unless an application was launched through checkOverlayAvailable.
     */
    override fun onUserInactive() {
        if (!inBackground) return
        // Overlay removal is posted to the main thread. inBackground is cleared immediately,
        // without waiting for it.
        launch(
            context = Dispatchers.Main.immediate,
            block = {
                userInactivityMonitor.removeOverlay(this@VelnonorBackendService)
            }
        )
        inBackground = false
        // Brings the signage UI back through ReviveActivity. NEW_TASK is required when starting an
        // activity from a service.
        startActivity(
            Intent(
                this@VelnonorBackendService,
                ReviveActivity::class.java
            ).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        )
    }

    /**
     * Retries registration after a web socket error, but only while powered on and interactive.
     */
    override fun onWebSocketError() {
        launch {
            if (!isDevicePoweredOn) return@launch
            if (deviceManager.isInteractive()) {
                if (Timber.treeCount > 0) Timber.w("WebSocket error received!")
                safeInstallAndRegister()
            }
        }
    }

    override fun onWebSocketStateChange(isConnected: Boolean) {
        launch {
            // The connection state reaches the cache watcher, statistics, MQTT status, the IPC
            // interface and the scheduler even while powered off.
            cacheStateWatcher.setNetworkState(isConnected)
            statisticsController.onWebSocketConnectionChanged(isConnected)
            mqttDeviceStatusHandler.reportServerStatusChange(isConnected)
            velnonorServiceCommunicator.velnonorServiceInterfaceImp
                .isWebSocketConnected = isConnected
            scheduler.isConnectedToServer = isConnected
            // Only the app state update below is gated on power and interactivity.
            if (!isDevicePoweredOn) return@launch
            if (deviceManager.isInteractive()) {
                if (Timber.treeCount > 0) Timber.i("WebSocket connection state changed to ${if (isConnected) "connected" else "disconnected"}!")
                backendAppStateHandler.onStateChange { it.webSocketConnectionState = isConnected }
            }
        }
    }
}
