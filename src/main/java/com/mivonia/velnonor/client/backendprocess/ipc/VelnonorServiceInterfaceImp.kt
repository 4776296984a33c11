/*
 * Serves the backend process's side of the Android binder interface between the client frontend
 * and the backend. Incoming binder calls are passed on to use cases, the device, lock, sensor and
 * update managers, or the in-process Observer list. Calls back to the frontend go through
 * callFrontendProcess, which waits a bounded time for a client interface and swallows any failure.
 * The install methods share the register lock, running-install and websocket flags, which decide
 * whether an install may start. setClientInterface must run before frontend callbacks can succeed;
 * it also registers the log and time-sync listeners, and destroy removes them again.
 */
package com.mivonia.velnonor.client.backendprocess.ipc

import android.os.DeadObjectException

import com.google.gson.Gson
import com.mivonia.utils.hardware.statistics.UserInteractionStatReader
import com.mivonia.velnonor.client.backend.VelnonorClientInterface
import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import com.mivonia.velnonor.client.backendprocess.InterfaceNotInitializedException
import com.mivonia.velnonor.client.backendprocess.ProcessWatcher
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionBundle
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.GetContentDataAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.HelloServerResultAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SensorEventAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SetKeyEventHandlerConfigAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.UnRootedUpdateAction
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManager
import com.mivonia.velnonor.client.backendprocess.features.lock.LockManagerHolder
import com.mivonia.velnonor.client.backendprocess.features.sensor.ISensorManager
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetailsDto
import com.mivonia.velnonor.client.backendprocess.features.sensor.configuration.Type
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.DisplayerSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.InternalSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.events.JsonSensorEvent
import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.keyboard.KeyboardEmulatorConfig
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsController
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateControllerHolder
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory
import com.mivonia.velnonor.client.backendprocess.tasks.PreviewUploadTask
import com.mivonia.velnonor.client.backendprocess.tasks.TaskFactory
import com.mivonia.velnonor.client.backendprocess.tasks.model.BaseInstallParams
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallByRuleParams
import com.mivonia.velnonor.client.backendprocess.tasks.model.InstallParams
import com.mivonia.velnonor.client.backendprocess.usecase.BackendUseCaseFactory
import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData
import com.mivonia.velnonor.client.clientprocess.ipc.BackendTimeoutException
import com.mivonia.velnonor.client.common.appsate.signage.BackendAppStateHandler
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.UseCase
import info.velnonor.log.Label
import info.velnonor.log.LogObservable
import info.velnonor.log.LogRecord
import info.velnonor.log.Logging
import info.velnonor.sync.TimeSyncController
import info.velnonor.sync.common.State
import info.velnonor.sync.event.SyncInfoEvent
import info.velnonor.sync.event.SyncTimeEvent
import info.velnonor.sync.event.TimeDifferenceChangedEvent
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.utils.extensions.getEmpty
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlin.math.min

import org.json.JSONObject

import timber.log.Timber

/**
 * Acts as the binder stub and also as a listener for time sync, log records, lock state and sensor
 * output. IObservable is delegated to the observable field so that backend components can
 * subscribe to frontend lifecycle events.
 */
class VelnonorServiceInterfaceImp(
  private val gson: Gson,
  internal val scope: CoroutineScope,
  private val taskFactory: TaskFactory,
  private val callFactory: CallFactory,
  private val deviceManager: DeviceManager,
  internal val sensorManager: ISensorManager,
  private val processWatcher: ProcessWatcher,
  private val lockManagerHolder: LockManagerHolder,
  private val timeSyncController: TimeSyncController,
  private val connectivityMonitor: ConnectivityMonitor,
  private val velnonorPreferences: VelnonorPreferences,
  private val statisticsController: StatisticsController,
  internal val backendUseCaseFactory: BackendUseCaseFactory,
  private val backendAppStateHandler: BackendAppStateHandler,
  private val updateControllerHolder: UpdateControllerHolder,
  private val observable: IObservableObject<Observer> = IObservableObject.create()
) : VelnonorServiceInterface.Stub(),
  TimeSyncController.TimeSyncListener,
  LogObservable.Listener,
  LockManager.LockStateChangeListener,
  ISensorManager.Listener,
  IObservable<VelnonorServiceInterfaceImp.Observer> by observable {

  companion object {
    /**
     * Chunk length in characters used when an oversized log message is split, so a
     * 260,000-character message becomes chunks of 100,000, 100,000 and 60,000.
     */
    private const val LOG_MESSAGE_CHUNK_SIZE = 100 * 1000
    /**
     * Upper bound on the serialized JSON length of one log record; a record whose JSON is this
     * long or longer is split.
     */
    private const val LOG_MESSAGE_MAX_SIZE = 250 * 1000
    /**
     * waitForReadyState loops while its counter is at most this value, so up to 6 sleeps of 500 ms
     * (about 3 s) occur before it gives up.
     */
    private const val SERVICE_CALL_RETRY = 5
  }

  /**
   * Starts true in init, so install() refuses to run until installDevice or installDeviceByRule
   * clears it.
   */
  private var isRegisterLocked = false
  /**
   * Stays null until setClientInterface runs; isFrontendReady treats non-null as ready.
   */
  var velnonorClientInterface: VelnonorClientInterface? = null
    private set
  /**
   * Written from outside; while true, install() proceeds only when isMoveToServer is set.
   */
  var isWebSocketConnected: Boolean = false
  /**
   * Set by executeInstall and cleared only in its result callback; install() checks it, but
   * installByRule does not.
   */
  internal var isInstallTaskAlreadyRunning = false

  /**
   * Receives in-process notifications: the frontend lifecycle calls are forwarded, and
   * onServiceReady fires from setClientInterface.
   */
  interface Observer {

    fun onClientForeground()

    fun onClientSuspended(packageName: String)

    fun onClientSuspendedWithTimeout(packageName: String, timeout: Long)

    fun onServiceReady()

  }

  init {
    // Installs are blocked from construction until an installDevice call has finished its attempt.
    isRegisterLocked = true
    // If no lock manager exists at this point, no lock state changes reach onLockStateChange.
    lockManagerHolder.lockManager?.addObserver(this)

    // Each app-state sync is pushed to the frontend asynchronously and reads the client interface
    // field at the moment the sync fires.
    backendAppStateHandler.onSynchronizeState { state ->
      callFrontendProcess(velnonorClientInterface) {
        it.syncAppState(state)
      }
    }

    sensorManager.addObserver(this)
  }

  /**
   * Fire-and-forget on the IO dispatcher. runCatching absorbs the readiness timeout and any remote
   * exception, so callers never see a failure and the block is simply skipped.
   */
  private fun callFrontendProcess(
    wci: VelnonorClientInterface?,
    block: (VelnonorClientInterface) -> Unit
  ) {
    scope.launch(Dispatchers.IO) {
      kotlin.runCatching {
        waitForReadyState()
        wci?.let(block)
      }
    }
  }

  /**
   * Works like callFrontendProcess but suspends the caller until the call finishes; failures are
   * still absorbed, so the block's side effects may not happen.
   */
  private suspend fun callFrontendProcessBlocking(
    wci: VelnonorClientInterface?,
    block: (VelnonorClientInterface) -> Unit
  ) {
    kotlin.runCatching {
      waitForReadyState()
      wci?.let(block)
    }
  }

  // Asks the frontend for its URL once a second until it reports one, giving up after 30 retries.
  suspend fun getCurrentWebViewUrl(): String {
    // An empty string means "no URL yet", so a frontend that reports an empty URL is asked again.
    // The 31st one-second delay ends the loop, adding about 31 s plus each call's readiness wait.
    var currentWebViewUrl = String.getEmpty()
    var i = 0
    callFrontendProcessBlocking(velnonorClientInterface) {
      currentWebViewUrl = it.currentWebViewUrl
    }
    while (currentWebViewUrl.isEmpty()) {
      i++
      delay(1_000)
      if (i > 30) {
        return currentWebViewUrl
      }
      callFrontendProcessBlocking(velnonorClientInterface) {
        currentWebViewUrl = it.currentWebViewUrl
      }
    }
    return currentWebViewUrl
  }

  /**
   * Returns false without side effects if any gate holds. For example, with the websocket
   * connected and isMoveToServer false it returns false, while a move to another server passes
   * that gate.
   */
  internal suspend fun install(
    serverUrl: String,
    isMoveToServer: Boolean = false
  ): Boolean {
    return if (!connectivityMonitor.isConnected
      || isRegisterLocked
      || isInstallTaskAlreadyRunning
      || (isWebSocketConnected && !isMoveToServer)
    ) {
      false
    } else {
      // Device state is fetched fresh for every attempt and carried inside the install parameters.
      val deviceState = backendUseCaseFactory.fetchDeviceStateUseCase.execute()
      val installParams = InstallParams(serverUrl, isMoveToServer, deviceState)
      executeInstall(installParams)
    }
  }

  /**
   * Only connectivity is checked here; the register lock, the running-install flag and the
   * websocket state do not block a rule-based install.
   */
  internal suspend fun installByRule(
    serverUrl: String,
    installRuleKey: String,
    deviceName: String,
    isMoveToServer: Boolean = false
  ): Boolean {
    return if (!connectivityMonitor.isConnected) {
      false
    } else {
      val deviceState = backendUseCaseFactory.fetchDeviceStateUseCase.execute()
      val installParams = InstallByRuleParams(
        serverUrl, isMoveToServer, deviceState, installRuleKey, deviceName
      )
      executeInstall(installParams)
    }
  }

  /**
   * coroutineScope suspends until every coroutine started in it finishes. When the use case
   * launches its work in the scope it is given, the callback has set isSuccessful before the value
   * is returned.
   */
  private suspend fun executeInstall(installParams: BaseInstallParams): Boolean {
    var isSuccessful = false
    // Set before the use case starts so a concurrent install() sees it; it is cleared only inside
    // the result callback.
    isInstallTaskAlreadyRunning = true
    coroutineScope {
      backendUseCaseFactory.installDeviceUseCase.execute(
        installParams,
        this
      ) { result ->
        isSuccessful = result.isRight
        ExecuteInstallContinuation(Ref.BooleanRef(), this@VelnonorServiceInterfaceImp)(result)
        isInstallTaskAlreadyRunning = false
      }
    }
    return isSuccessful
  }

  private fun isFrontendReady(): Boolean {
    return velnonorClientInterface != null
  }

  private fun performRebootDevice(shouldShutdown: Boolean) {
    if (shouldShutdown) {
      deviceManager.shutdown()
    } else {
      deviceManager.restart()
    }
  }

  /**
   * The threshold is checked against the whole record's JSON, but only the message text is split.
   * A record without a message is dropped when it is too large.
   */
  private fun sendLogToClient(logRecord: LogRecord) {
    val jsonString = gson.toJson(logRecord)
    val length = jsonString.length
    if (length < LOG_MESSAGE_MAX_SIZE) {
      callFrontendProcess(velnonorClientInterface) {
        it.onLogObtaionFromBackend(jsonString)
      }
    } else {
      // Too large for one call: the message is split into chunks sent as separate records.
      val message = logRecord.message ?: return
      val messageLength = message.length
      val messages = mutableListOf<LogRecord>()
      // The step walks the message in chunk-sized offsets, and min keeps the last substring inside
      // the message.
      for (i in 0 until messageLength step LOG_MESSAGE_CHUNK_SIZE) {
        val logMessage = message.substring(i, min(messageLength, i + LOG_MESSAGE_CHUNK_SIZE))
        messages.add(LogRecord(logRecord.date, logRecord.tag, logRecord.priority, logMessage, logRecord.label))
      }

      // Each chunk goes out in its own launched coroutine, and nothing here orders their arrival
      // at the frontend.
      for (chunk in messages) {
        callFrontendProcess(velnonorClientInterface) {
          it.onLogObtaionFromBackend(gson.toJson(chunk))
        }
      }
    }
  }

  /**
   * Polls every 500 ms while no client interface is set. The BackendTimeoutException it throws is
   * absorbed by the runCatching in both callFrontendProcess variants.
   */
  private suspend fun waitForReadyState() {
    var i = 0
    while (!isFrontendReady() && i <= SERVICE_CALL_RETRY) {
      delay(500)
      i++
    }

    if (!isFrontendReady()) {
      throw BackendTimeoutException("Frontend process is not ready!")
    }
  }

  override fun cacheDisplayerResources(resourcesToCache: String) {
    // Blocks the binder thread until the use case's callback resumes the continuation; the Boolean
    // result is then discarded.
    runBlocking {
      suspendCancellableCoroutine<Boolean> { continuation ->
        backendUseCaseFactory.processDisplayerResourcesUseCase.execute(
          resourcesToCache,
          scope
        ) { result ->
          continuation.resume(result.isRight)
        }
      }
    }
  }

  override fun callWebhook(url: String?) {
    // A null URL is ignored; the webhook then runs asynchronously and its result is not reported.
    url ?: return
    // The treeCount check skips building the log string when no Timber tree is planted.
    if (Timber.treeCount > 0) {
      Timber.i("Calling webhook: $url")
    }
    scope.launch {
      callFactory
        .webhookCall
        .setUrl(url)
        .runSignageApiTask()
    }
  }

  override fun checkServerUrl(serverUrl: String) {
    scope.launch {
      // Reachability is reported back to the frontend asynchronously as a HelloServerResultAction,
      // not as the binder call's return value.
      val serverIsReachable = callFactory
        .helloServerCall
        .setServerUrl(serverUrl)
        .runSignageApiTask()

      // Creating the action by reflection requires a no-argument constructor.
      val resultAction = HelloServerResultAction::class.java
        .newInstance().apply {
          reachable = serverIsReachable
        }
      val actionName = resultAction.actionName
      // The action is serialized here and later wrapped and serialized again in
      // sendActionToClient, so the frontend receives this JSON as a string inside JSON.
      val data = Gson().toJson(resultAction)
      val clientAction = ClientActionBundle(actionName, data)
      sendActionToClient(clientAction)
    }
  }

  fun sendActionToClient(action: ClientActionBundle) {
    callFrontendProcess(velnonorClientInterface) {
      // Serialization happens inside the IO coroutine, after the frontend has been found ready.
      val actionFromFrontend = gson.toJson(action)
      it.sendClientAction(actionFromFrontend)
    }
  }

  override fun clearApplicationCache() {
    backendUseCaseFactory.clearCacheUseCase.execute(0, scope)
  }

  /**
   * Removes this instance from every observable it registered with.
   */
  fun destroy() {
    lockManagerHolder.lockManager?.removeObserver(this)
    // These two listeners were registered by setClientInterface, not by init.
    timeSyncController.removeObserver(this)
    Logging.unregisterLogListener(this)
    sensorManager.removeObserver(this)
  }

  override fun downloadMissingVideo(videoUriList: List<String>) {
    backendUseCaseFactory.processCacheResourcesFromUriListUseCase.execute(videoUriList, scope)
  }

  override fun forceUpdate() {
    scope.launch {
      // Rooted devices update through the update controller, and nothing happens if none exists.
      // Other devices get an UnRootedUpdateAction sent to the frontend instead.
      if (deviceManager.isRooted()) {
        updateControllerHolder.updateController?.forceUpdate()
          ?.foldLeft { failure ->
            if (Timber.treeCount > 0) {
              // Each update failure is logged and then passed to ForceUpdateFailureLambda.
              Timber.w(failure.toString())
            }
            ForceUpdateFailureLambda(this@VelnonorServiceInterfaceImp)(failure)
          }
      } else {
        val action = UnRootedUpdateAction::class.java.newInstance()
        val actionName = action.actionName
        val data = Gson().toJson(action)
        val clientAction = ClientActionBundle(actionName, data)
        sendActionToClient(clientAction)
      }
    }
  }

  override fun getConnectedPorts(): String {
    val ports: List<PortDetails> = sensorManager.getConnectedPorts()
    val report = PortDetailsDto(ports)
    // Returns the connected ports synchronously as PortDetailsDto JSON.
    return gson.toJson(report)
  }

  override fun getLogPath(): String {
    var logPath = String.getEmpty()
    runBlocking {
      // Blocks the binder thread until LogPathResultContinuation resumes with the path.
      logPath = suspendCancellableCoroutine { backendUseCaseFactory.getLogPathUseCase.execute(UseCase.None(), scope, LogPathResultContinuation(it)) }
    }
    return logPath
  }

  override fun getScreenState(): Boolean = deviceManager.currentScreenState

  override fun getServerTime(): Long = timeSyncController.currentTime

  override fun getVideoUriFromCache(videoUri: String): String? {
    var localVideoUri: String? = null
    runBlocking {
      // Blocks the binder thread until VideoUriResultContinuation resumes with the cached URI.
      localVideoUri = suspendCancellableCoroutine { backendUseCaseFactory.fetchVideoResourceUseCase.execute(videoUri, scope, VideoUriResultContinuation(it)) }
    }
    return localVideoUri
  }

  override fun handleWebResource(
    url: String?,
    requestHeaders: MutableMap<Any?, Any?>?
  ): WebResourceResponseData? {
    // A missing URL or missing headers returns null at once, before any fetch.
    url ?: return null
    requestHeaders ?: return null
    // WebResourceFetch writes its result into this reference; if it writes nothing, null is
    // returned.
    val responseData = Ref.ObjectRef<WebResourceResponseData?>()
    runBlocking {
      WebResourceFetch(responseData, url, requestHeaders, this@VelnonorServiceInterfaceImp).invoke(this)
    }
    return responseData.element
  }

  /**
   * If no activation code is stored, the register lock is cleared before the install; otherwise
   * install() sees the lock and returns false without contacting the server.
   */
  override fun installDevice(serverUrl: String): Boolean {
    val deviceName = velnonorPreferences.deviceProperties
      .getDeviceName(String.getEmpty())
    val activationCode = velnonorPreferences.deviceProperties
      .getActivationCode(deviceName)
    if (activationCode.isEmpty()) {
      isRegisterLocked = false
    }
    if (Timber.treeCount > 0) {
      Timber.i("Application start is successful! \n Device name: $activationCode \n Version: 5.0.96")
    }

    statisticsController.start()

    var isSuccessful = false
    runBlocking {
      isSuccessful = install(serverUrl)
    }
    backendAppStateHandler.onStateChange { }
    // The lock is cleared after every attempt, so later install() calls pass the register gate.
    isRegisterLocked = false

    return isSuccessful
  }

  override fun installDeviceAsync(serverUrl: String) {
    // Runs the blocking install on a scope worker and discards the result.
    scope.launch {
      installDevice(serverUrl)
    }
  }

  /**
   * Does not read the stored activation code; it only clears the register lock after the attempt.
   */
  override fun installDeviceByRule(
    serverUrl: String,
    installRuleKey: String,
    deviceName: String
  ): Boolean {
    if (Timber.treeCount > 0) {
      Timber.i("Device installation started with rule: $installRuleKey to $serverUrl")
    }
    statisticsController.start()

    var isSuccessful = false
    runBlocking {
      isSuccessful = installByRule(serverUrl, installRuleKey, deviceName)
    }
    isRegisterLocked = false

    return isSuccessful
  }

  override fun lockDevice() {
    scope.launch {
      // Without a lock manager, only a warning is logged.
      lockManagerHolder.lockManager
        ?.lockDevice()
        ?: run {
          if (Timber.treeCount > 0) {
            Timber.w("This device cannot be locked!")
          }
        }
    }
  }

  override fun onClientForeground() {
    observable.notifyObservers { it.onClientForeground() }
  }

  override fun onClientSuspended(packageName: String?) {
    // Null package names are dropped instead of being forwarded to observers.
    packageName ?: return
    observable.notifyObservers { it.onClientSuspended(packageName) }
  }

  override fun onClientSuspendedWithTimeout(packageName: String?, timeout: Long) {
    packageName ?: return
    observable.notifyObservers { it.onClientSuspendedWithTimeout(packageName, timeout) }
  }

  override fun onContentChangedEvent(
    sensorPort: String,
    contentId: String,
    pageId: String,
    pageName: String,
    assetType: String,
    mainAssetName: String
  ) {
    val contentChangedEvent =
      ContentChangedEvent(
        sensorPort,
        contentId,
        pageId,
        pageName,
        assetType,
        mainAssetName
      )
    // Content changes reported by the frontend are turned into a sensor report event.
    sensorManager.onContentChanged(contentChangedEvent)
  }

  override fun onContentDataRequested(senderId: String) {
    val action = GetContentDataAction::class.java.newInstance().apply {
      // The sender id is returned as the sensor port so the frontend's reply can be matched to the
      // sensor that asked.
      sensorPort = senderId
    }
    val actionName = action.actionName
    val data = Gson().toJson(action)
    val clientAction = ClientActionBundle(actionName, data)
    sendActionToClient(clientAction)
  }

  override fun onDisplayerSensorEvent(jsonString: String?) {
    try {
      // Gson returns null for a null string, and the following dereference then throws into the
      // catch below, which only logs.
      val displayerSensorEvent = gson.fromJson(jsonString, DisplayerSensorEvent::class.java)
      displayerSensorEvent.data?.event
          ?.let { eventObj ->
            kotlin.runCatching {
              val eventStr = gson.toJson(eventObj)
              // Reads "type" by re-serializing the event object and parsing it with org.json; a
              // missing field yields null, which is not MQTT.
              val eventJsonObj = kotlin.runCatching { JSONObject(eventStr) }.getOrNull()
              val type = kotlin.runCatching { eventJsonObj?.getString("type") }.getOrNull()
              if ("MQTT" == type) {
                backendUseCaseFactory.sendMqttMessageUseCase.execute(eventStr, scope)
              }
            }
          }
      sensorManager.onDisplayerSensorEvent(displayerSensorEvent)
    } catch (e: Throwable) {
      if (Timber.treeCount > 0) {
        Timber.e(e, "Cannot execute sensor event!")
      }
    }
  }

  override fun onInternalSensorEvent(event: String?) {
    // There is no catch here, so malformed JSON throws back to the binder caller.
    val internalSensorEvent = gson.fromJson(event, InternalSensorEvent::class.java)
    // UDP and MQTT events are sent straight out by use cases; every other type goes to the sensor
    // manager.
    when (internalSensorEvent.sensorType) {
      Type.UDP -> backendUseCaseFactory.sendUdpMessageUseCase.execute(
        internalSensorEvent.message,
        scope
      ) { result ->
        if (Timber.treeCount > 0) {
          Timber.d("${internalSensorEvent.message}: $result")
        }
      }
      Type.MQTT -> backendUseCaseFactory.sendMqttMessageUseCase.execute(internalSensorEvent.message, scope)
      else -> sensorManager.onInternalSensorEvent(internalSensorEvent)
    }
  }

  override fun onLockStateChange(isLocking: Boolean) {
    // Mirrors the lock state into the app state's lock icon flag.
    backendAppStateHandler.onStateChange { state -> state.lockIconState = isLocking }
  }

  override fun onLogObtained(logRecord: LogRecord) {
    kotlin.runCatching {
      // Logs are forwarded only when the console setting is on; it defaults to false.
      if (velnonorPreferences.uiSettings.getShowConsoleEnabled(false)) {
        sendLogToClient(logRecord)
      }
    }.onFailure {
        // The return exits onLogObtained, dropping the record quietly for these two exception
        // types; any other failure is rethrown to the logging caller.
        when (it) {
          is InterfaceNotInitializedException ->
            return

          is DeadObjectException ->
            return
        }

        throw it
      }
  }

  override fun onSendSensorEventToDisplayer(event: JsonSensorEvent) {
    with (ISensorManager) {
      // A shared counter on the ISensorManager companion counts every event sent to the displayer.
      numberOfSensorEvents++
    }
    val action = SensorEventAction::class.java.newInstance().apply {
      this.event = gson.toJson(event)
    }
    val actionName = action.actionName
    val data = Gson().toJson(action)
    val clientAction = ClientActionBundle(actionName, data)
    sendActionToClient(clientAction)
  }

  override fun onSyncInfoEvent(event: SyncInfoEvent) {
    // UNKNOWN states are not forwarded; the return leaves the function before any frontend call.
    val state = if (State.UNKNOWN == event.state) {
      return
    } else {
      event.state.name
    }

    try {
      callFrontendProcess(velnonorClientInterface) { it.onSyncInfo(state) }
    } catch (e: DeadObjectException) {
      if (Timber.treeCount > 0) {
        Timber.tag(Label.SYNC.toString()).w("Unable to provide sync info!")
      }
    }
  }

  override fun onSyncTimeEvent(event: SyncTimeEvent) {
    // Destructuring follows SyncTimeEvent's component order: name, elapsed real time, then current
    // time.
    val (name, currentElapsedRealTime, currentTime) = event
    try {
      callFrontendProcess(velnonorClientInterface) {
        it.onSyncTime(name, currentElapsedRealTime, currentTime)
      }
    } catch (e: DeadObjectException) {
      if (Timber.treeCount > 0) {
        Timber.tag(Label.SYNC.toString()).w("Unable to synchronize time!")
      }
    }
  }

  override fun onTimeDifferenceChangedEvent(event: TimeDifferenceChangedEvent) {
    try {
      callFrontendProcess(velnonorClientInterface) {
        it.onTimeDifferenceChanged(event.timeDifference)
      }
    } catch (e: DeadObjectException) {
      if (Timber.treeCount > 0) {
        Timber.tag(Label.SYNC.toString()).w("Unable to synchronize time difference!")
      }
    }
  }

  override fun onUserInteraction() {
    UserInteractionStatReader.increaseUserInteractionCount()
    with(processWatcher) {
      // Wall-clock milliseconds are recorded for the process watcher after the shared interaction
      // counter is incremented.
      lastUserInteractionTime = System.currentTimeMillis()
    }
  }

  override fun saveLog(): Boolean {
    // The suspend overload writes its result into this reference, and it is read after runBlocking
    // returns.
    val isSuccessful = Ref.ObjectRef<Boolean>()
    runBlocking {
      saveLog(isSuccessful)
    }
    return isSuccessful.element
  }

  override fun setClientInterface(clientInterface: VelnonorClientInterface) {
    // Stored first so that isFrontendReady turns true before the listeners below start pushing
    // logs and time events.
    velnonorClientInterface = clientInterface
    Logging.registerLogListener(this)
    timeSyncController.addObserver(this)
    // Observers are told that the service is ready only after the interface and listeners are in
    // place.
    observable.notifyObservers { it.onServiceReady() }
  }

  override fun setKeyboardEmulatorConfig(keyboardEmulatorConfig: KeyboardEmulatorConfig?) {
    val config =
      keyboardEmulatorConfig
          ?.let(gson::toJson)
          ?: String.getEmpty()
    val action = SetKeyEventHandlerConfigAction::class.java.newInstance().apply {
      this.keyboardEmulatorConfig = config
    }
    val actionName = action.actionName
    val data = Gson().toJson(action)
    val clientAction = ClientActionBundle(actionName, data)
    sendActionToClient(clientAction)
  }

  override fun setScreenState(state: Boolean) {
    // The requested screen state goes to the device manager's display call.
    deviceManager.display(state)
  }

  override fun unlockDevice() {
    scope.launch {
      lockManagerHolder.lockManager
        ?.unlockDevice()
        ?: run {
          if (Timber.treeCount > 0) {
            Timber.w("This device cannot be locked!")
          }
        }
    }
  }

  override fun uploadPreview(previewSaveLocation: String, highRes: Boolean) {
    if (Timber.treeCount > 0) {
      Timber.d("Upload preview called!")
    }
    // The preview upload runs asynchronously, and its result is not returned to the caller.
    scope.launch {
      taskFactory.previewUploadTask.execute(PreviewUploadTask.PreviewUploadParams(previewSaveLocation, highRes))
    }
  }

  /**
   * The call has no effect in the backend.
   */
  override fun clientIsOfflineNotification() {}

}
