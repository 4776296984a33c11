/*
 * Connects the client process to the backend service through Android service binding and AIDL, and
 * carries calls both ways. Binding through serviceConnection stores the backend proxy and
 * registers clientInterface. The backend uses those callbacks to push sync data, logs, app state
 * and client actions, which are sent to registered listeners by their subtype or handed to the
 * action parser and factory. Outgoing calls wrap a proxy method in a block and hand it to
 * callBackendProcessBlocking. That method waits on an IO thread for the binding, runs the block,
 * and on failure unbinds and goes through rebindAndRetry. bindToBackendService starts the binding;
 * a call made while unbound waits about three seconds, times out and then binds through
 * rebindAndRetry.
 */
package com.mivonia.velnonor.client.clientprocess.ipc

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.IBinder
import android.os.RemoteException

import com.google.gson.Gson
import com.mivonia.velnonor.client.backend.VelnonorClientInterface
import com.mivonia.velnonor.client.backend.VelnonorServiceInterface
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionFactory
import com.mivonia.velnonor.client.backendprocess.clientaction.ClientActionParser
import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetails
import com.mivonia.velnonor.client.backendprocess.features.sensor.common.PortDetailsDto
import com.mivonia.velnonor.client.backendprocess.features.sensor.report.events.ContentChangedEvent
import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData
import com.mivonia.velnonor.client.common.appsate.signage.FrontendAppStateHandler

import info.velnonor.log.LogRecord
import info.velnonor.utils.extensions.empty
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * Listeners registered through the IObservable methods this class exposes are stored in
 * observable, the same object clientInterface notifies.
 */
class VelnonorClientCommunicator
    (
        private val context: Context,
        private val gson: Gson,
        private val clientActionInterface: IClientActionApi,
        private val clientActionFactory: ClientActionFactory,
        private val clientActionParser: ClientActionParser,
        private val frontendAppStateHandler: FrontendAppStateHandler,
        private val observable: IObservableObject<VelnonorClientCommunicatorListener> = IObservableObject.create()
) : IObservable<VelnonorClientCommunicator.VelnonorClientCommunicatorListener> by observable {

    companion object {

        /**
         * Upper bound for rebindAndRetry: counts 0 through 9 each bind and call once, and a count
         * of 10 gives up.
         */
        private const val MAX_CALL_RETRY = 10

        /**
         * Used with <= in waitForReadyState, so it allows up to six 500 ms waits, about three
         * seconds, before a timeout.
         */
        private const val SERVICE_CALL_RETRY = 5
    }


    // Marker type for all listeners. Each notification checks with as? which sub-interface an
    // observer implements, so one observer can implement several and receive each kind, while the
    // others are skipped.
    interface VelnonorClientCommunicatorListener

    interface WebViewListener : VelnonorClientCommunicatorListener {
        /**
         * Called from a Binder callback inside runBlocking, so the backend's call waits until this
         * returns.
         */
        suspend fun getCurrentWebViewUrl(): String
    }

    interface BackendLogListener : VelnonorClientCommunicatorListener {
        fun onLogObtainedFromBackend(logRecord: LogRecord)
    }

    interface SyncListener : VelnonorClientCommunicatorListener {
        fun onSyncInfo(syncInfo: String)

        fun onSyncTime(timestamp: Long, sentTimestamp: Long, timeDifference: Long)
    }

    interface VideoSyncListener : VelnonorClientCommunicatorListener {
        fun onTimeDifferenceChanged(difference: Long)
    }


    // Callback object handed to the backend in onServiceConnected. The backend process invokes its
    // methods through Binder, and they relay to listeners, the app state handler or the client
    // action pipeline.
    private val clientInterface = object : VelnonorClientInterface.Stub() {
        override fun onSyncInfo(syncInfo: String) {
            observable.notifyObservers { (this as? SyncListener)?.onSyncInfo(syncInfo) }
        }

        override fun onSyncTime(timestamp: Long, sentTimestamp: Long, timeDifference: Long) {
            observable.notifyObservers {
                (this as? SyncListener)?.onSyncTime(timestamp, sentTimestamp, timeDifference)
            }
        }

        override fun onTimeDifferenceChanged(difference: Long) {
            observable.notifyObservers { (this as? VideoSyncListener)?.onTimeDifferenceChanged(difference) }
        }

        override fun getCurrentWebViewUrl(): String {
            // Every WebViewListener reached overwrites this, so with several listeners the last
            // one wins; with none, String.empty is returned.
            var currentWebViewUrl = String.empty
            observable.notifyObservers {
                (this as? WebViewListener)?.let { listener ->
                    currentWebViewUrl = runBlocking { listener.getCurrentWebViewUrl() }
                }
            }
            return currentWebViewUrl
        }

        override fun onLogObtaionFromBackend(logRecordString: String?) {
            // The backend sends the record as a JSON string, which the shared Gson instance turns
            // back into a LogRecord before BackendLogListener observers get it.
            val logRecord = gson.fromJson(logRecordString, LogRecord::class.java)
            observable.notifyObservers { (this as? BackendLogListener)?.onLogObtainedFromBackend(logRecord) }
        }

        override fun syncAppState(appStateString: String) {
            return frontendAppStateHandler.setAppState(appStateString)
        }

        // The action string is parsed into a client action, and the factory then executes it
        // against clientActionInterface.
        override fun sendClientAction(action: String) {
            clientActionFactory.execute(
                clientActionParser.parse(clientActionBundleString = action),
                clientActionInterface
            )
        }
    }

    // Proxy to the backend, set in onServiceConnected and cleared on disconnect or unbind; each
    // call block reads it afresh.
    private var backendServiceInterface: VelnonorServiceInterface? = null

    // Set only by onServiceConnected and cleared on disconnect or unbind; together with the proxy
    // it decides isBackendReady.
    private var isBackendServiceBound = false

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            if (Timber.treeCount > 0) {
                Timber.d("Backend Service connected!")
            }
            isBackendServiceBound = true
            backendServiceInterface = VelnonorServiceInterface.Stub.asInterface(service)
            // Registering the callback right after connecting lets the backend call back into this
            // process; each new connection registers it again on the new proxy.
            backendServiceInterface?.setClientInterface(clientInterface)
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            if (Timber.treeCount > 0) {
                Timber.d("Backend Service disconnected!")
            }
            // Clearing both fields makes later calls wait in waitForReadyState instead of using a
            // dead proxy.
            isBackendServiceBound = false
            backendServiceInterface = null
        }
    }


    private suspend fun callBackendProcess(
            wsi: VelnonorServiceInterface?,
            block: (VelnonorServiceInterface).() -> Unit
    ) {
        // coroutineScope suspends until the launched child completes, so the caller still waits
        // for the backend call, and an exception from the child surfaces here.
        coroutineScope {
            launch { callBackendProcessBlocking(wsi, block) }
        }
    }

    private suspend fun callBackendProcessBlocking(
            wsi: VelnonorServiceInterface?,
            block: (VelnonorServiceInterface).() -> Unit
    ) {
        // Binder calls block the thread until the other process answers, so they run on
        // Dispatchers.IO.
        withContext(Dispatchers.IO) {
            runCatching {
                waitForReadyState()
                // The proxy is read after the wait: the one passed in is null before the first binding.
                backendServiceInterface?.block()
            }.onFailure {
                // Cancellation is rethrown so that a cancelled caller does not trigger an unbind
                // and rebind.
                if (it is CancellationException) throw it
                Timber.e(it)
                // Dropping the current binding first means rebindAndRetry starts from a fresh
                // bindService connection.
                unBindBackendService()
                rebindAndRetry(wsi, 0, block)
            }
        }
    }

    private fun isBackendReady(): Boolean = (backendServiceInterface != null && isBackendServiceBound)

    internal suspend fun rebindAndRetry(
            wsi: VelnonorServiceInterface?,
            numberOfRetries: Int,
            block: (VelnonorServiceInterface).() -> Unit
    ) {
        // Example: callBackendProcessBlocking passes 0. After ten RemoteExceptions the count
        // reaches 10, and the method returns without running the block, so callers keep their
        // default results.
        if (numberOfRetries >= MAX_CALL_RETRY) {
            if (Timber.treeCount > 0) {
                Timber.w("Unable to call Backend Service!")
            }
            return
        }
        if (Timber.treeCount > 0) {
            Timber.d("Backend service call failed retrying… (Retries: $numberOfRetries/$MAX_CALL_RETRY)")
        }
        // Only a RemoteException leads to another attempt with the count raised by one; any other
        // exception leaves this method and reaches the caller.
        try {
            // BIND_AUTO_CREATE starts the backend service if it is not running. The connection
            // result arrives later in serviceConnection, which is why the wait follows.
            context.bindService(
                    Intent(context, VelnonorBackendService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            )
            waitForReadyState()
            backendServiceInterface?.block()
        } catch (e: RemoteException) {
            Timber.e(e)
            rebindAndRetry(wsi, numberOfRetries + 1, block)
        }
    }

    @Throws(BackendTimeoutException::class)
    internal suspend fun waitForReadyState() {
        // Example: with no connection, retry goes from 0 to 5 with a 500 ms delay each time, six
        // delays in all. The loop then ends at 6 and the exception is thrown.
        var retry = 0

        // Polls every 500 ms until the backend service is bound or the retries run out
        while (!isBackendReady() && retry <= SERVICE_CALL_RETRY) {
            delay(500)
            retry++
        }
        if (!isBackendReady()) {
            throw BackendTimeoutException("Backend process is not ready!")
        }
    }


    fun bindToBackendService() {
        if (Timber.treeCount > 0) {
            Timber.d("Trying to bind to backend service!")
        }
        // The flag turns true only in onServiceConnected, so it prevents binding again once
        // connected, not while a bind is still pending.
        if (!isBackendServiceBound) {
            context.bindService(
                    Intent(context, VelnonorBackendService::class.java),
                    serviceConnection,
                    Context.BIND_AUTO_CREATE
            )
        }
    }

    fun unBindBackendService() {
        // Skipped when not connected; otherwise the connection is released and both fields are
        // cleared, so isBackendReady turns false.
        if (isBackendServiceBound) {
            try {
                context.unbindService(serviceConnection)
            } catch (e: IllegalArgumentException) {
                // Service is not registered in the first place, it already unbound.
            }
            if (Timber.treeCount > 0) {
                Timber.d("Unbinding from Backend service!")
            }
            isBackendServiceBound = false
            backendServiceInterface = null
        }
    }

    fun onUserInteraction() {
        // Direct call outside the wait and retry path. It does nothing while no proxy is held, and
        // a RemoteException is not caught here.
        backendServiceInterface?.onUserInteraction()
    }

    suspend fun sendDisplayerSensorEvent(jsonString: String) {
        // The callback object serves as the block and is invoked with the proxy as its receiver.
        callBackendProcess(backendServiceInterface, SendDisplayerSensorEventCallback(jsonString))
    }

    suspend fun onClientForeground() {
        callBackendProcess(backendServiceInterface, { onClientForeground() })
    }

    suspend fun onClientSuspended(packageName: String?, timeout: Long?) {
        // A null timeout selects the plain suspend call, which keeps the backend's default timeout.
        callBackendProcess(backendServiceInterface, {
            if (timeout != null) onClientSuspendedWithTimeout(packageName, timeout) else onClientSuspended(packageName)
        })
    }

    suspend fun getScreenState(): Boolean {
        // Default returned when the block never runs, for example when all rebind attempts end
        // without a connection.
        var screenState = true
        // The block writes into a captured local that is read only after the call returns. Calls
        // with a result use callBackendProcessBlocking directly rather than launching a child.
        callBackendProcessBlocking(backendServiceInterface, { screenState = getScreenState() })
        return screenState
    }

    suspend fun setScreenState(screenState: Boolean) {
        callBackendProcess(backendServiceInterface, { setScreenState(screenState) })
    }

    suspend fun checkServer(url: String?) {
        callBackendProcess(backendServiceInterface, CheckServerBlock(url))
    }

    suspend fun installDevice(serverUrl: String): Boolean {
        var result = false
        callBackendProcessBlocking(
                backendServiceInterface,
                { result = installDevice(serverUrl) }
        )
        return result
    }

    suspend fun installDeviceByRule(
            serverUrl: String,
            installRuleKey: String = String.empty
    ): Boolean {
        var result = false
        callBackendProcessBlocking(
                backendServiceInterface,
                { result = installDeviceByRule(serverUrl, installRuleKey, "${Build.BRAND} ${Build.MODEL}") }
        )
        return result
    }

    suspend fun installDeviceAsync(serverUrl: String) {
        callBackendProcess(backendServiceInterface, { installDeviceAsync(serverUrl) })
    }

    suspend fun callWebhook(url: String) {
        callBackendProcess(backendServiceInterface, { callWebhook(url) })
    }

    suspend fun getLogPath(): String {
        var path = String.empty
        callBackendProcessBlocking(backendServiceInterface, { path = getLogPath() })
        return path
    }

    suspend fun saveLog(): Boolean {
        var result = false
        callBackendProcessBlocking(backendServiceInterface, { result = saveLog() })
        return result
    }

    suspend fun clearApplicationCache() {
        callBackendProcess(backendServiceInterface, { clearApplicationCache() })
    }

    suspend fun forceUpdate() {
        callBackendProcess(backendServiceInterface, { forceUpdate() })
    }

    suspend fun handleWebResource(url: String, requestHeaders: Map<String, String>): WebResourceResponseData? {
        var response: WebResourceResponseData? = null
        // runCatching turns a timeout or any other failure into a null response, so this method
        // never throws for a failed request.
        runCatching {
            callBackendProcessBlocking(
                    backendServiceInterface,
                    { response = handleWebResource(url, requestHeaders) }
            )
        }
        return response
    }

    suspend fun getVideoUriFromCache(videoUri: String): String? {
        var path: String? = null
        // As with web resources, any failure leaves the path null instead of throwing.
        runCatching {
            callBackendProcessBlocking(
                    backendServiceInterface,
                    { path = getVideoUriFromCache(videoUri) }
            )
        }
        return path
    }

    suspend fun cacheDisplayerResources(resourcesToCache: String) {
        // Waits until the backend has taken the resource list but keeps no result.
        callBackendProcessBlocking(
                backendServiceInterface,
                { cacheDisplayerResources(resourcesToCache) }
        )
    }

    suspend fun uploadPreview(previewString: String, highRes: Boolean = false) {
        if (Timber.treeCount > 0) {
            Timber.d("Sending preview to backend to upload.")
        }
        callBackendProcess(
                backendServiceInterface,
                { uploadPreview(previewString, highRes) }
        )
    }

    suspend fun downloadMissingVideo(videoUriList: List<String>) {
        callBackendProcess(backendServiceInterface, { downloadMissingVideo(videoUriList) })
    }

    suspend fun getServerTime(): Long {
        // -1 marks that no server time was obtained.
        var serverTime = -1L
        callBackendProcessBlocking(backendServiceInterface, { serverTime = getServerTime() })
        return serverTime
    }

    suspend fun onInternalSensorEvent(eventJson: String) {
        callBackendProcess(
                backendServiceInterface,
                { onInternalSensorEvent(eventJson) }
        )
    }

    suspend fun sendContentChangedEvent(contentChangedEvent: ContentChangedEvent) {
        callBackendProcess(
                backendServiceInterface,
                SendContentChangedEventCallback(contentChangedEvent)
        )
    }

    suspend fun setDeviceLockState(lock: Boolean) {
        callBackendProcess(
                backendServiceInterface,
                SetDeviceLockStateCallback(lock)
        )
    }

    suspend fun getConnectedPorts(): List<PortDetails> {
        var connectedPorts: List<PortDetails> = emptyList()
        callBackendProcessBlocking(
                backendServiceInterface,
                {
                    val portsJson = getConnectedPorts()
                    // Malformed JSON prints a stack trace, and a null parse result leaves the list
                    // unchanged; in both cases the empty list is returned. Because the failure is
                    // caught inside the block, it does not trigger a rebind.
                    runCatching {
                        gson.fromJson(portsJson, PortDetailsDto::class.java)?.let {
                            connectedPorts = it.portDetails
                        }
                    }.onFailure { it.printStackTrace() }
                }
        )
        return connectedPorts
    }
}
