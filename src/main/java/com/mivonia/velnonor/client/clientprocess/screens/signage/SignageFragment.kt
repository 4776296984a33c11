/*
 * Hosts the signage screen: it builds the signage view, hands it to the signage controller and
 * drives a media player controller that draws players inside that view. Media player events from
 * web content reach onMediaPlayerEvent through the event publisher and are applied one at a time
 * under a mutex. Playlists prefer videos already on the file system and fall back to the download
 * use case per missing URI. Playback state changes restart players, and onlinePlayingPlayerIdList
 * links an error-time download restart to a later local restart. Observers and subscriptions are
 * added in onStart and removed in onStop, while blockIfPromptAccepted holds an action until a
 * dialog answers.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import com.mivonia.velnonor.client.backendprocess.deviceapi.base.ScreenshotProvider
import com.mivonia.velnonor.client.clientprocess.common.getNavigationResult
import com.mivonia.velnonor.client.clientprocess.common.preview.IPreviewController
import com.mivonia.velnonor.client.clientprocess.common.recovery.RecoveryMenuHelper
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.MediaPlayersController
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlaybackState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.MediaPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.NetworkStreamPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.VideoPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerPreviewCallback
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvc
import com.mivonia.velnonor.client.clientprocess.ipc.VelnonorClientCommunicator
import com.mivonia.velnonor.client.clientprocess.screens.common.NavDirectionProvider
import com.mivonia.velnonor.client.clientprocess.screens.common.NavigationForwarder
import com.mivonia.velnonor.client.clientprocess.screens.common.safeNavigate
import com.mivonia.velnonor.client.clientprocess.screens.common.ViewMvcFactory
import com.mivonia.velnonor.client.clientprocess.screens.common.controllers.BaseFragment
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent
import com.mivonia.velnonor.client.clientprocess.usecases.ClientUseCaseFactory
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.log.Label

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import androidx.navigation.NavDirections
import timber.log.Timber

class SignageFragment : BaseFragment(),
        MediaPlayerPreviewCallback,
        VelnonorClientCommunicator.VideoSyncListener,
        MediaPlayersController.MediaPlayerPlaybackStateListener,
        ContentJavascriptInterface.MediaPlayerEventListener,
        RecoveryMenuHelper.SignageMenuObserver {
    /**
     * Uids of video players restarted through loadVideosFromUrl after a playback error. When such
     * a player's video ends, its uid is removed and the player is restarted through
     * getVideoPlayList, which can now pick local files. A REMOVE action also drops the uid so an
     * ended player is not restarted.
     */
    private val onlinePlayingPlayerIdList by lazy { mutableListOf<String>() }

    /**
     * Held for the whole handling of each media player event, so the suspending steps of one event
     * (playlist lookup, download) finish before the next event's handling starts.
     */
    private val mediaPlayerActionLock = Mutex()

    /**
     * Action waiting for a dialog answer; it runs only on a positive result and is cleared after
     * any result.
     */
    private var blockIfPromptAccepted: (() -> Unit)? = null

    private lateinit var signageViewMvc: SignageViewMvc

    private lateinit var mediaPlayerViewMvc: MediaPlayerSceneViewMvc

    @Inject
    lateinit var signageController: SignageController

    @Inject
    lateinit var viewMvcFactory: ViewMvcFactory

    @Inject
    lateinit var screenshotProvider: ScreenshotProvider

    @Inject
    lateinit var velnonorClientCommunicator: VelnonorClientCommunicator

    @Inject
    lateinit var velnonorPreferences: VelnonorPreferences

    @Inject
    lateinit var useCaseFactory: ClientUseCaseFactory

    @Inject
    lateinit var mediaPlayerController: MediaPlayersController

    @Inject
    lateinit var contentJavascriptInterface: ContentJavascriptInterface

    @Inject
    lateinit var displayerCommandEventPublisher: DisplayerCommandEventPublisher

    @Inject
    lateinit var recoveryMenuHelper: RecoveryMenuHelper

    @Inject
    lateinit var previewController: IPreviewController

    @Inject
    lateinit var navigationForwarder: NavigationForwarder

    @Inject
    lateinit var navDirectionProvider: NavDirectionProvider

    /**
     * Passes the signage destination id together with the directions to safeNavigate, rather than
     * navigating on the controller directly.
     */
    private fun navigateTo(navDirections: NavDirections) {
        val navController = navigationForwarder.findNavController(this)
        navController.safeNavigate(navDirectionProvider.signageFragmentResId, navDirections)
    }

    /**
     * A stored block runs at most once: true invokes it, false skips it, and both clear the field.
     * For example, a "false" result leaves the block unrun and the field null, so a later "true"
     * result does nothing.
     */
    private fun onDialogResult(result: Boolean) {
        blockIfPromptAccepted?.let { block ->
            val blockOrNull = if (result) {
                block
            } else {
                null
            }
            blockOrNull?.invoke()
        }
        blockIfPromptAccepted = null
    }

    /**
     * Both the prompt dialog and the info dialog report through onDialogResult, so either one can
     * release a pending block.
     */
    private fun setNavigationResultObservers() {
        val navController = navigationForwarder.findNavController(this)
        getNavigationResult(navController, "promptDialogResult", ::onDialogResult)
        getNavigationResult(navController, "infoDialogAccept", ::onDialogResult)
    }

    /**
     * The block is stored before navigating so it is already in place when the dialog result comes
     * back.
     */
    override fun setBlockAndNavigateTo(navDirections: NavDirections, block: () -> Unit) {
        blockIfPromptAccepted = block
        navigateTo(navDirections)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injector.inject(this)
    }

    /**
     * Must run before any method that reads signageViewMvc or mediaPlayerViewMvc, since both are
     * lateinit. The lambda given to setViewMvc removes all media players whenever the signage
     * controller calls it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        signageViewMvc = viewMvcFactory.getSignageViewMvc(container, lifecycleScope)
        mediaPlayerViewMvc = signageViewMvc.getMediaPlayerViewMvc()

        signageController
                .setCoroutineScope(lifecycleScope)
                .setViewMvc(signageViewMvc) {
                    mediaPlayerController.removeAllPlayers()
                }

        screenshotProvider.setCallback(this)
        return signageViewMvc.rootView
    }

    /**
     * Initializes the player controller with the media player view before registering this
     * fragment for playback state callbacks.
     */
    private fun startMediaPlayerController() {
        mediaPlayerController.initialize(mediaPlayerViewMvc)
        mediaPlayerController.addObserver(this)
    }

    /**
     * Reverse of startMediaPlayerController: stops callbacks first, then destroys the controller.
     * It is called from both onStop and onDestroy.
     */
    private fun stopMediaPlayerController() {
        mediaPlayerController.removeObserver(this)
        mediaPlayerController.onDestroy()
    }

    /**
     * Registers every listener before the controller and player controller start. Device
     * installation and the rotation update run one after the other in a coroutine that continues
     * after onStart returns. Dialog result observers are attached last.
     */
    override fun onStart() {
        super.onStart()

        velnonorClientCommunicator.addObserver(this)
        recoveryMenuHelper.addObserver(this)

        val navController = navigationForwarder.findNavController(this)
        recoveryMenuHelper.prepareLoadingDialogs(navController)

        displayerCommandEventPublisher.subscribe(MediaPlayerEvent::class.java, ::onMediaPlayerEvent)

        signageController.onStart()

        startMediaPlayerController()

        contentJavascriptInterface.addObserver(this)

        // install device and update rotation params
        lifecycleScope.launch {
            signageController.installDevice()
            signageController.updateRotation()
        }

        setNavigationResultObservers()
    }

    /**
     * Undoes onStart: controller stop, player controller teardown, then the observers and the
     * MediaPlayerEvent subscription, before calling super.
     */
    override fun onStop() {
        signageController.onStop()

        stopMediaPlayerController()

        contentJavascriptInterface.removeObserver(this)
        velnonorClientCommunicator.removeObserver(this)
        recoveryMenuHelper.removeObserver(this)

        displayerCommandEventPublisher.unsubscribe(MediaPlayerEvent::class.java, ::onMediaPlayerEvent)

        super.onStop()
    }

    override fun onDestroy() {
        signageController.onDestroy()

        stopMediaPlayerController()

        super.onDestroy()
    }

    /**
     * Draws the media players onto the content layout bitmap so the preview includes them. Canvas
     * requires that bitmap to be mutable. It returns null when the view provides no bitmap.
     */
    override fun getContentLayoutPreview(): Bitmap? {
        val bitmap = signageViewMvc.getContentLayoutBitmap()
        bitmap?.let { bm ->
            val canvas = Canvas(bm)
            mediaPlayerController.drawMediaPlayersOn(canvas)
            return bm
        }

        return null
    }

    /**
     * Returns the view model's root instead of the fragment's stored view. This throws if called
     * before onCreateView has set signageViewMvc.
     */
    override fun getView(): View? {
        return signageViewMvc.rootView
    }

    /**
     * Reloads the signage content before letting the base class handle the new configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        signageController.onReload()
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Resolves each URI in order: a file-system URI when the use case finds one, otherwise
     * whatever the download call returns for that single URI. For example, ["a","b"] with only "a"
     * stored gives [local a, downloaded URIs for b]. If a download returns nothing, that entry is
     * dropped, so the result can be shorter than the input or empty.
     */
    private suspend fun getVideoPlayList(uriList: List<String>): Array<Uri> {
        //use local if available
        val playlist = mutableListOf<Uri>()

        uriList.forEach { videoUri ->
            val uri = useCaseFactory.getVideoUriUseCase.getVideoUriFromFileSystem(videoUri)
            if (uri != null) {
                playlist.add(Uri.parse(uri))
            } else {
                val logger = Timber.Forest
                if (logger.treeCount > 0) {
                    logger.w(null as Throwable?, "It seems the video ($videoUri) is not downloaded! Loading from url!")
                }
                loadVideosFromUrl(listOf(videoUri), playlist)
            }
        }

        return playlist.toTypedArray()
    }

    /**
     * Appends every URI the download use case returns to populateList, keeping their order. An
     * empty result leaves the list unchanged. The warning is logged only after the call returns.
     */
    private suspend fun loadVideosFromUrl(uriString: List<String>, populateList: MutableList<Uri>) {
        val uris = useCaseFactory.downloadMissingVideoUseCase.downloadAndReturnUri(uriString)
        val logger = Timber.Forest
        if (logger.treeCount > 0) {
            logger.w(null as Throwable?, "Downloading ($uriString) in the background!")
        }

        if (uris.isNotEmpty()) {
            uris.forEach { uri ->
                populateList.add(Uri.parse(uri))
            }
        }
    }

    /**
     * Returns null for a video player with no uriList and for any property type other than the two
     * matched. A network stream always yields a one-element array.
     */
    private suspend fun getPlayList(mediaPlayerPropertiesJson: MediaPlayerPropertiesJson): Array<Uri>? {
        var playlist: Array<Uri>? = null

        when (mediaPlayerPropertiesJson) {
            is VideoPlayerPropertiesJson -> {
                val uriList = mediaPlayerPropertiesJson.uriList
                if (uriList == null) {
                    val logger = Timber.Forest
                    if (logger.treeCount > 0) {
                        logger.tag(Label.MEDIA_PLAYERS.toString())
                                .e(null as Throwable?, "Invalid media player playlist! ($mediaPlayerPropertiesJson)")
                    }
                } else {
                    playlist = getVideoPlayList(uriList)
                }
            }

            is NetworkStreamPlayerPropertiesJson -> {
                val uri = Uri.parse(mediaPlayerPropertiesJson.streamUri)
                playlist = listOf(uri).toTypedArray()
            }
        }

        return playlist
    }

    /**
     * Each event runs in its own coroutine, but the mutex applies events in arrival order. Put
     * does nothing when putMediaPlayer returns no uid. Otherwise it runs the creation-finished
     * script with the new uid before the playlist is resolved, then starts playback with that
     * playlist, which may be null. Player calls that change state switch to Main.immediate.
     */
    override fun onMediaPlayerEvent(event: MediaPlayerEvent) {

        lifecycleScope.launch {
            mediaPlayerActionLock.withLock {
                when (event) {
                    is MediaPlayerEvent.Put -> {
                        val uid = mediaPlayerController.putMediaPlayer(event.propertiesJson)
                        if (uid != null) {
                            val onVideoPlayerCreationFinished = (event.propertiesJson as? VideoPlayerPropertiesJson)
                                    ?.onVideoPlayerCreationFinished
                            if (onVideoPlayerCreationFinished != null) {
                                signageViewMvc.evaluateJavascript(onVideoPlayerCreationFinished, uid)
                            }

                            val playList = getPlayList(event.propertiesJson)
                            withContext(Dispatchers.Main.immediate) {
                                mediaPlayerController.playOn(uid, playList)
                            }
                        }
                    }

                    is MediaPlayerEvent.ChangeSource -> {
                        // Only a non-null uriList changes the source; a null list is logged and
                        // ignored.
                        val uriList = event.changeUriPropertiesJson.uriList
                        if (uriList != null) {
                            val playList = getVideoPlayList(uriList)
                            mediaPlayerController.changeSource(event.uid, playList)
                        } else {
                            val logger = Timber.Forest
                            if (logger.treeCount > 0) {
                                logger.tag(Label.MEDIA_PLAYERS.toString())
                                        .e(null as Throwable?, "Invalid resource change properties! (${event.changeUriPropertiesJson})")
                            }
                        }
                    }

                    is MediaPlayerEvent.OnAction -> {
                        // Forgetting the uid here stops onMediaPlayerPlaybackStateChange from
                        // restarting a player that was removed.
                        if (event.action == PlayerAction.REMOVE) {
                            onlinePlayingPlayerIdList.remove(event.uid)
                        }
                        withContext(Dispatchers.Main.immediate) {
                            mediaPlayerController.doOnMediaPlayer(event.uid, event.action)
                        }
                    }

                    is MediaPlayerEvent.Transform -> {
                        withContext(Dispatchers.Main.immediate) {
                            mediaPlayerController.transformPlayer(event.uid, event.resizePropertiesJson)
                        }
                    }

                    MediaPlayerEvent.RemoveAll -> {
                        withContext(Dispatchers.Main.immediate) {
                            mediaPlayerController.removeAllPlayers()
                        }
                    }

                    else -> {
                        //ignore
                    }
                }
            }
        }
    }

    /**
     * Forwards the new time difference to the player controller in a coroutine, so this callback
     * returns without waiting.
     */
    override fun onTimeDifferenceChanged(difference: Long) {

        lifecycleScope.launch {
            mediaPlayerController.onTimeDifferenceChanged(difference)
        }
    }

    /**
     * On video end, the view is notified first. A playing video player whose uid was recorded
     * after an error is then restarted with a playlist built again through getVideoPlayList. On
     * error, a video player is recorded and restarted from the download path, but only when
     * caching is enabled, with false passed as the default.
     */
    override fun onMediaPlayerPlaybackStateChange(playbackState: PlaybackState) {
        lifecycleScope.launch {
            if (playbackState is PlaybackState.OnVideoEnded) {
                val uid = playbackState.mediaPlayer.uid
                withContext(Dispatchers.Main.immediate) {
                    signageViewMvc.onVideoEnded(uid)
                }

                val player = playbackState.mediaPlayer
                if (player is VideoPlayer) {
                    if (player.isPlaying) {
                        // remove returns true only if the uid was present, so each recorded error
                        // restart leads to at most one such restart.
                        if (onlinePlayingPlayerIdList.remove(uid)) {
                            player.uriList.let { list ->
                                val playList = getVideoPlayList(list)

                                withContext(Dispatchers.Main.immediate) {
                                    mediaPlayerController.playOn(uid, playList)
                                }
                            }
                        }
                    }
                }
            } else if (playbackState is PlaybackState.OnError) {
                val player = playbackState.mediaPlayer
                if (player is VideoPlayer) {
                    if (velnonorPreferences.deviceSettings.isCachingEnabled(false)) {
                        val uid = player.uid
                        onlinePlayingPlayerIdList.add(uid)

                        val playlist = mutableListOf<Uri>()
                        loadVideosFromUrl(player.uriList, playlist)

                        withContext(Dispatchers.Main.immediate) {
                            mediaPlayerController.playOn(uid, playlist.toTypedArray())
                        }
                    }
                }
            }
        }
    }

    companion object {
        const val KEY_CONSOLE = "con"
        const val KEY_RECOVERY = "wbd"
        const val KEY_DEVICE_NAME = "nam"

        const val ROTATION_TYPE_DEVICE = "DEVICE"
        const val ROTATION_TYPE_WEBVIEW = "WEB_VIEW"
    }
}
