package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer

import android.os.Build
import android.webkit.JavascriptInterface
import com.mivonia.velnonor.client.BuildConfig
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentWebView
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.clientprocess.usecases.SuspendClientUseCase
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.log.Label
import info.velnonor.utils.extensions.Empty
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

class ContentJavascriptInterface(
    private val velnonorPreferences: VelnonorPreferences,
    internal val velnonorClientCommunicator: VelnonorClientCommunicator,
    private val mediaPlayerPropertiesFactory: MediaPlayerPropertiesFactory,
    private val clientUseCaseFactory: ClientUseCaseFactory,
    private val displayerCommandHandler: DisplayerCommandHandler,
    private val observable: IObservableObject<Listener> = IObservableObject.create()
) : IObservableObject<ContentJavascriptInterface.Listener> by observable {

    companion object {
        private const val ON_PUT_VIDEO_PLAYER_COMPLETE_FEATURE = "onPutVideoPlayerComplete"

        private const val GET_TIME_JSON_TIMESTAMP_KEY = "timestamp"
        private const val GET_TIME_JSON_TIMESTAMP_SENT_KEY = "timestampSent"
    }

    interface Listener

    interface WebViewListener : Listener {
        fun onReload()
        fun onLoadContent(displayUrl: String)
        fun onNavigateToContent(url: String)
        fun onCreateScreenShot(jsCallback: String, jsCallbackArgs: String, config: String?)
        fun onCacheResourcesFinished(jsCallback: String, jsCallbackArgs: String)
    }

    interface MediaPlayerEventListener : Listener {
        fun onMediaPlayerEvent(event: MediaPlayerEvent)
    }

    private val coroutineScope by lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }

    private val supportedFeatures = listOf(
        ON_PUT_VIDEO_PLAYER_COMPLETE_FEATURE
    )

    @JavascriptInterface
    fun createPreview() {
        coroutineScope.launch {
            clientUseCaseFactory.takeAndUploadPreviewUseCase.execute()
        }
    }

    @JavascriptInterface
    fun displayControl(isEnabled: Boolean) {
        coroutineScope.launch {
            velnonorClientCommunicator.setScreenState(isEnabled)
        }
    }

    @JavascriptInterface
    fun getTime(): String {
        return runBlocking {
            JSONObject().apply {
                try {
                    put(
                        GET_TIME_JSON_TIMESTAMP_KEY,
                        velnonorClientCommunicator.getServerTime()
                    )
                    put(
                        GET_TIME_JSON_TIMESTAMP_SENT_KEY,
                        System.currentTimeMillis()
                    )
                } catch (e: JSONException) {
                    // do nothing
                }
            }
        }.toString()
    }

    @JavascriptInterface
    fun loadContent(displayUrl: String) {
        observable.notifyObservers {
            if (it is WebViewListener) it.onLoadContent(displayUrl)
        }
    }

    @JavascriptInterface
    fun reloadContent() {
        observable.notifyObservers {
            if (it is WebViewListener) it.onReload()
        }
    }

    @JavascriptInterface
    fun navigateToContent(url: String) {
        observable.notifyObservers {
            if (it is WebViewListener) it.onNavigateToContent(url)
        }
    }

    /**
     * Executes command with parameters.
     *
     * @param callId The id of the call.
     * @param commandTypeString The name of the command type.
     * @param data The parameters of the command, may be null.
     */
    @JavascriptInterface
    fun callCommand(callId: String, commandTypeString: String, data: String?) {
        val commandType = runCatching { CommandType.valueOf(commandTypeString) }.getOrNull()

        if (commandType == null) {
            Timber.w("Invalid command type! ($callId) ($commandTypeString)")
            return
        }

        displayerCommandHandler.executeCommand(callId, commandType, data)
    }

    /**
     * Starts an application.
     *
     * @param name The name of the application.
     */
    @JavascriptInterface
    fun startApplication(name: String?) {
        if (name == null) return
        suspendClient(name, null)
    }

    /**
     * Starts an application with a timeout.
     *
     * @param name The name of the application.
     * @param timeout The timeout.
     */
    @JavascriptInterface
    fun startApplicationWithTimeout(name: String?, timeout: Int) {
        if (name == null) return
        suspendClient(name, timeout)
    }

    /**
     * @return Indicates whether the content (webview) is running in debug environment.
     */
    @JavascriptInterface
    fun isDebug(): Boolean {
        return !BuildConfig.RELEASE
    }

    /**
     * @return Indicates whether should delay the page loading.
     */
    @JavascriptInterface
    fun isDelayedPageLoadNeededOnDevice(): Boolean {
        return Regex("(64\\.|66\\.)").containsMatchIn(ContentWebView.WEB_VIEW_VERSION) ||
            Regex("Vestel|TD-1050").containsMatchIn(Build.MODEL)
    }

    /**
     * Take a screenshot
     * @param config Configuration in json format
     * @param jsCallback The callback method's name that should be called when the operation finished.
     * @param jsCallbackArgs The callback argument's name that should be passed to the callback method.
     */
    @JavascriptInterface
    fun takeScreenshot(config: String, jsCallback: String, jsCallbackArgs: String) {
        observable.notifyObservers {
            if (it is WebViewListener) it.onCreateScreenShot(jsCallback, jsCallbackArgs, config)
        }
    }

    /**
     * @return true.
     */
    @JavascriptInterface
    fun isAndroid(): Boolean {
        return true
    }

    /**
     * @return true on release (by BuildConfig.RELEASE)
     */
    @JavascriptInterface
    fun isRelease(): Boolean {
        return BuildConfig.RELEASE
    }

    /**
     * Checks whether the client has this proof of display enabled.
     *
     * @return whether proof of display is enabled or not
     */
    @JavascriptInterface
    fun isProofOfDisplayEnabled(): Boolean {
        return velnonorPreferences.deviceSettings.isProofOfDisplayEnabled(true)
    }

    @JavascriptInterface
    fun readyToAdvertise(): Boolean {
        return true
    }

    @JavascriptInterface
    fun getLicenseType(): String {
        return velnonorPreferences.deviceProperties.getLicenseType("BASIC")
    }

    /**
     * Returns the backend's URL address
     */
    @JavascriptInterface
    fun getConnectedServer(): String {
        return velnonorPreferences.deviceProperties.getBackendUrl(String.Empty)
    }

    /**
     * Returns the device's activation code
     */
    @JavascriptInterface
    fun getActivationCode(): String {
        return velnonorPreferences.deviceProperties.getActivationCode(String.Empty)
    }

    /**
     * Returns the ID of the device
     */
    @JavascriptInterface
    fun getDeviceId(): String {
        return velnonorPreferences.deviceProperties.getDeviceId(String.Empty)
    }

    /**
     * Returns the datasource ID which is associated with the device.
     * If there is no associated datasource, it return with an empty string
     */
    @JavascriptInterface
    fun getDeviceDatasourceId(): String {
        return velnonorPreferences.contentProperties.getDataSourceId(String.Empty)
    }

    /**
     * Returns the datarow ID which is associated with the device.
     * If there is no associated datarow, it return with an empty string
     */
    @JavascriptInterface
    fun getDeviceDataRowId(): String {
        return velnonorPreferences.contentProperties.getDataRowId(String.Empty)
    }

    /**
     * Returns the name of the device.
     */
    @JavascriptInterface
    fun getDeviceName(): String {
        return velnonorPreferences.deviceProperties.getDeviceName(String.Empty)
    }

    /**
     * Returns the tags associated with the device.
     * If there are no associated tags, it will return with an empty string.
     */
    @JavascriptInterface
    fun getDeviceTags(): String {
        return velnonorPreferences.contentProperties.getScreenTags(String.Empty)
    }

    @JavascriptInterface
    fun getPageParent(): String {
        return velnonorPreferences.deviceProperties.getBackendUrl(String.Empty)
    }

    @JavascriptInterface
    fun triggerSensorEvent(jsonStr: String?) {
        Timber.tag(Label.JAVASCRIPT.toString()).d("Content sensor event obtained!")
        jsonStr ?: return
        coroutineScope.launch {
            clientUseCaseFactory.sendDisplayerSensorEventUseCase(jsonStr).execute()
        }
    }

    @JavascriptInterface
    fun deviceType(): String {
        return "ANDROID"
    }

    @JavascriptInterface
    fun getScreenState(): Boolean {
        return runBlocking {
            velnonorClientCommunicator.getScreenState()
        }
    }

    /**
     * Sends an UDP message.
     *
     * @param message The message that will be sent.
     */
    @JavascriptInterface
    fun sendUdpMessage(message: String) {
        clientUseCaseFactory.sendUdpMessageUseCase.execute(message, coroutineScope)
    }

    /**
     * Sends an MQTT message.
     */
    @JavascriptInterface
    fun sendMqttMessage(message: String) {
        clientUseCaseFactory.sendMqttMessageUseCase.execute(message, coroutineScope)
    }

    private fun postMediaPlayerEvent(event: MediaPlayerEvent) {
        observable.notifyObservers {
            if (it is MediaPlayerEventListener) it.onMediaPlayerEvent(event)
        }
    }

    @JavascriptInterface
    fun getWeatherLocation(): String {
        return velnonorPreferences.contentProperties.getWeatherLocation(String.Empty)
    }

    @JavascriptInterface
    fun isFeatureSupported(feature: String): Boolean {
        return feature in supportedFeatures
    }

    /**
     * This method adds video player content into the users' content.
     *
     * @return The `uid` of the newly added player if success, null otherwise.
     */
    @JavascriptInterface
    fun putVideoPlayer(jsonStr: String): String? {
        val playerData = mediaPlayerPropertiesFactory.getVideoPlayerPropertiesFrom(jsonStr)
            ?: return null

        postMediaPlayerEvent(MediaPlayerEvent.Put(playerData))
        return playerData.uid
    }

    /**
     * This method adds network stream player content into the users' content.
     *
     * @return The `uid` of the newly added player if success, null otherwise.
     */
    @JavascriptInterface
    fun putNetworkStreamPlayer(jsonStr: String): String? {
        val playerData = mediaPlayerPropertiesFactory.getNetworkStreamPlayerPropertiesFrom(jsonStr)
            ?: return null

        postMediaPlayerEvent(MediaPlayerEvent.Put(playerData))
        return playerData.uid
    }

    /**
     * This method adds hdmi player content into the users' content.
     *
     * @return The `uid` of the newly added player if success, null otherwise.
     */
    @JavascriptInterface
    fun putHdmiStreamPlayer(jsonStr: String): String? {
        val playerData = mediaPlayerPropertiesFactory.getHdmiStreamPlayerPropertiesFrom(jsonStr)
            ?: return null

        postMediaPlayerEvent(MediaPlayerEvent.Put(playerData))
        return playerData.uid
    }

    /**
     * This method resizes an already existing player.
     */
    @JavascriptInterface
    fun resizePlayerById(uid: String, jsonStr: String) {
        val playerData = mediaPlayerPropertiesFactory.createResizePropertiesFrom(jsonStr)
            ?: return

        postMediaPlayerEvent(MediaPlayerEvent.Transform(uid, playerData))
    }

    /**
     * This method resizes an already existing player.
     */
    @JavascriptInterface
    fun transformPlayerById(uid: String, jsonStr: String) {
        val playerData = mediaPlayerPropertiesFactory.createResizePropertiesFrom(jsonStr)
            ?: return

        postMediaPlayerEvent(MediaPlayerEvent.Transform(uid, playerData))
    }

    /**
     * This method changes URI of the player of the given uid
     */
    @JavascriptInterface
    fun changePlayerUriListById(uid: String, jsonStr: String) {
        val playerData = mediaPlayerPropertiesFactory.createChangeUriPropertiesFrom(jsonStr)
            ?: return

        postMediaPlayerEvent(MediaPlayerEvent.ChangeSource(uid, playerData))
    }

    /**
     * This method removes one player by its uid.
     */
    @JavascriptInterface
    fun removePlayerById(uid: String) {
        postMediaPlayerEvent(MediaPlayerEvent.OnAction(uid, PlayerAction.REMOVE))
    }

    /**
     * This method removes ALL existing player.
     */
    @JavascriptInterface
    fun removePlayers() {
        postMediaPlayerEvent(MediaPlayerEvent.RemoveAll)
    }

    /**
     * This method pauses a video player.
     */
    @JavascriptInterface
    fun pausePlayerById(uid: String) {
        postMediaPlayerEvent(MediaPlayerEvent.OnAction(uid, PlayerAction.PAUSE))
    }

    /**
     * This method resumes a video player.
     */
    @JavascriptInterface
    fun resumePlayerById(uid: String) {
        postMediaPlayerEvent(MediaPlayerEvent.OnAction(uid, PlayerAction.RESUME))
    }

    /**
     * This method moves an existing player.
     */
    @JavascriptInterface
    fun movePlayerById(uid: String, jsonStr: String) {
        val playerData = mediaPlayerPropertiesFactory.createResizePropertiesFrom(jsonStr) ?: return
        postMediaPlayerEvent(MediaPlayerEvent.Transform(uid, playerData))
    }

    @JavascriptInterface
    fun exitDemoModeWithElementTouch() {}

    @JavascriptInterface
    fun exitDemoMode() {}

    private fun suspendClient(name: String, timeout: Int?) {
        Timber.tag(Label.JAVASCRIPT.toString())
            .i("Starting application: $name ${timeout?.let { ",timeout: $timeout" } ?: ""}")
        clientUseCaseFactory.suspendClientUseCase.execute(
            SuspendClientUseCase.Params(
                name,
                timeout
            ),
            coroutineScope
        )
    }

    @JavascriptInterface
    fun monitorControl(message: String) {
    }

    @JavascriptInterface
    fun cacheResources(
        contentResourcesDto: String,
        jsCallback: String,
        jsCallbackArgs: String
    ) {
        coroutineScope.launch {
            velnonorClientCommunicator.cacheDisplayerResources(contentResourcesDto)
            observable.notifyObservers {
                if (it is WebViewListener) it.onCacheResourcesFinished(jsCallback, jsCallbackArgs)
            }
        }
    }

    @JavascriptInterface
    fun startCameraApplication() {
    }
}
