/*
 * Manages the on-screen media players. It creates or reuses players through the repository, places
 * them with the scene view, draws their frames onto a canvas, and passes playback state on to
 * observers. initialize must run first because it stores the scene view; until then putMediaPlayer
 * and transformPlayer return early and failed players cannot be rebuilt. Player errors arrive in
 * onMediaPlayerError, which lowers the decoder limit on codec errors and, for network streams,
 * rebuilds the player. Work that touches views runs on Dispatchers.Main.immediate, while the
 * default scope uses a background dispatcher with a SupervisorJob so one failing child does not
 * cancel the others.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer

import android.annotation.TargetApi
import android.graphics.Canvas
import android.graphics.Matrix
import android.media.MediaFormat
import android.net.Uri
import android.os.Build
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerError
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerErrorType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlaybackState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.NetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.MediaPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ResizePropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvc
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import info.velnonor.log.Label
import info.velnonor.utils.observable.IObservableObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Observer registration is delegated to observable and coroutine launching to coroutineScope; both
 * can be injected for tests and otherwise use the defaults shown.
 */
class MediaPlayersControllerImpl(
    private val resourceProvider: ResourceProvider,
    private val mediaPlayerRepository: MediaPlayerRepository,
    private val observable: IObservableObject<MediaPlayersController.MediaPlayerPlaybackStateListener> = IObservableObject.create(),
    override val coroutineScope: CoroutineScope =
        CoroutineScope(with(BackgroundDispatcher) { Dispatchers.Background } + SupervisorJob())
) : MediaPlayersController, MediaPlayerRepository.MediaPlayerEventListener, IObservableObject<MediaPlayersController.MediaPlayerPlaybackStateListener> by observable, CoroutineScope by coroutineScope {

    companion object {
        /**
         * The decoder capacity is queried for H.264 (AVC) decoders.
         */
        private const val MP4_MIME_TYPE = MediaFormat.MIMETYPE_VIDEO_AVC
        /**
         * Used as the player limit on devices below API 23, where maxSupportedInstances cannot be
         * read.
         */
        private const val DEFAULT_AVG_DEVICE_CAPACITY = 6
    }

    private var mediaPlayerSceneViewMvc: MediaPlayerSceneViewMvc? = null
    // Upper bound passed to createMediaPlayer; codec errors lower it by one at a time, but never
    // below 1.
    private var maximumSupportedVideos: Int = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        getMaxSupportedInstances()
    } else {
        DEFAULT_AVG_DEVICE_CAPACITY
    }

    // Asks for non-secure, non-tunneling AVC decoders and falls back to 1 when no decoder info is
    // returned.
    @TargetApi(Build.VERSION_CODES.M)
    private fun getMaxSupportedInstances(): Int =
        MediaCodecUtil.getDecoderInfo(MP4_MIME_TYPE, false, false)?.maxSupportedInstances ?: 1


    // Rebuilds a network stream with the legacy player, but only while the player is still
    // registered and playing.
    private fun onParserError(mediaPlayer: MediaPlayer) {
        // recreate the player using the legacy player
        val viewMvc = mediaPlayerSceneViewMvc ?: run {
            Timber.d("Cannot recreate player!")
            return
        }

        val currentMediaPlayer = mediaPlayerRepository.getMediaPlayer(mediaPlayer.uid)

        if (currentMediaPlayer == null || !currentMediaPlayer.isPlaying) return

        // Setting the flag on the failed player's own properties object means the rebuilt player
        // reads useLegacyPlayer = true.
        val mediaPlayerProperties = mediaPlayer.properties as NetworkStreamPlayerProperties
        mediaPlayerProperties.useLegacyPlayer = true

        launch {
            recreatePlayer(mediaPlayer, viewMvc)
        }
    }

    // Schedules a rebuild of the same stream after a fixed 5-second wait.
    private fun onSourceError(mediaPlayer: MediaPlayer) {
        Timber.tag(Label.MEDIA_PLAYERS.toString()).w("Retrying after 5 seconds…")

        val viewMvc = mediaPlayerSceneViewMvc ?: run {
            Timber.d("Cannot recreate player!")
            return
        }

        launch {
            delay(5000L)

            val currentMediaPlayer = mediaPlayerRepository.getMediaPlayer(mediaPlayer.uid)

            // The check is repeated after the delay because the player may have been stopped or
            // removed during those 5 seconds.
            if (currentMediaPlayer == null || !currentMediaPlayer.isPlaying) return@launch
            recreatePlayer(mediaPlayer, viewMvc)
        }
    }

    // Runs on the main thread because it changes the scene view and starts playback.
    private suspend fun recreatePlayer(mediaPlayer: MediaPlayer, viewMvc: MediaPlayerSceneViewMvc) =
        withContext(Dispatchers.Main.immediate) {

            val mediaPlayerProperties = mediaPlayer.properties as NetworkStreamPlayerProperties

            // The failed player leaves the repository before a replacement is looked up or
            // created.
            mediaPlayerRepository.removeMediaPlayer(mediaPlayer.uid)

            // Try to recycle media player
            val recycledPlayer =
                mediaPlayerRepository.getMediaPlayerOfType(mediaPlayerProperties)?.also {
                    it.update(mediaPlayerProperties)
                } ?: run {
                    mediaPlayerRepository.createMediaPlayer(
                        this@MediaPlayersControllerImpl, maximumSupportedVideos, mediaPlayerProperties
                    )
                }

            if (recycledPlayer == null) {
                Timber.e("Unable to create new media player!")
                return@withContext
            }

            transformAndBringToFront(viewMvc, recycledPlayer)
            val mediaUri = Uri.parse(mediaPlayerProperties.streamUri)
            recycledPlayer.play(listOf(mediaUri).toTypedArray())

            Timber.i("Media player recreated after error!")
        }

    // With resize data the player is resized and moved; otherwise it is transformed from its own
    // state. In both cases it is then raised above the other players.
    private fun transformAndBringToFront(
        viewMvc: MediaPlayerSceneViewMvc, mediaPlayer: MediaPlayer,
        resizePropertiesJson: ResizePropertiesJson? = null
    ) {
        Timber.tag(Label.MEDIA_PLAYERS.toString())
            .d("Transforming player(${mediaPlayer.uid}) and bring to front!")

        if (resizePropertiesJson != null) {
            viewMvc.resizeAndMove(mediaPlayer, resizePropertiesJson.toResizeProperties())
        } else {
            viewMvc.transform(mediaPlayer)
        }
        viewMvc.bringToFront(mediaPlayer)
    }

    // Stops the player with false and then starts the new playlist. Does nothing for an unknown
    // uid.
    override fun changeSource(uid: String, playList: Array<Uri>?) {
        Timber.tag(Label.MEDIA_PLAYERS.toString())
            .i("Media player: ($uid) is changing source to: ${playList?.joinToString()}")

        mediaPlayerRepository.getMediaPlayer(uid)?.let {
            it.stop(false)
            it.play(playList)
        }
    }

    // Unknown uids are ignored. REMOVE stops the player through stop() with no argument.
    override fun doOnMediaPlayer(uid: String, action: PlayerAction) {
        val mediaPlayer = mediaPlayerRepository.getMediaPlayer(uid) ?: return

        Timber.tag(Label.MEDIA_PLAYERS.toString()).d("$action (uid: $uid)")

        when (action) {
            PlayerAction.RESUME -> mediaPlayer.resume()
            PlayerAction.PAUSE -> mediaPlayer.pause()
            PlayerAction.REMOVE -> mediaPlayer.stop()
        }
    }

    // Players are drawn in repository order, so later players cover earlier ones. A player without
    // a matrix is drawn with an identity Matrix, and a player without a bitmap is skipped.
    override fun drawMediaPlayersOn(canvas: Canvas) {
        mediaPlayerRepository.getMediaPlayers().forEach { mediaPlayer ->
            mediaPlayer.bitmap?.let {
                canvas.drawBitmap(it, mediaPlayer.transformationMatrix ?: Matrix(), null)
            }
        }
    }

    // Registers this controller as the repository's event listener and stores the view that the
    // other methods require.
    override fun initialize(mediaPlayerSceneViewMvc: MediaPlayerSceneViewMvc) {
        mediaPlayerRepository.startNotUsedPlayersJob(this)
        mediaPlayerRepository.addObserver(this)
        this.mediaPlayerSceneViewMvc = mediaPlayerSceneViewMvc
    }

    // cancelChildren stops running retries and rebuilds but leaves the scope's own job active.
    override fun onDestroy() {
        removeAllPlayers()
        mediaPlayerRepository.removeObserver(this)
        mediaPlayerRepository.removeAll()
        coroutineContext.cancelChildren()
    }

    override fun onMediaPlayerError(error: MediaPlayerError) {
        Timber.tag(Label.MEDIA_PLAYERS.toString())
            .e("Media player error ${error.mediaPlayer} (${error.errorType})")

        // For example, with a limit of 6 a codec error removes that player and lowers the limit to
        // 5. Once the limit is 1, further codec errors leave both the player and the limit
        // unchanged. The removal is posted to the main thread, while the decrement happens at
        // once.
        if (error.errorType === MediaPlayerErrorType.CODEC && maximumSupportedVideos > 1) {
            launch(Dispatchers.Main.immediate) {
                mediaPlayerRepository.removeMediaPlayer(error.mediaPlayer.uid)
            }
            maximumSupportedVideos--
        }
        // Parser and source recovery apply only to NetworkStreamPlayer instances.
        if (error.mediaPlayer is NetworkStreamPlayer && error.errorType === MediaPlayerErrorType.PARSER) {
            onParserError(error.mediaPlayer)
        }
        if (error.mediaPlayer is NetworkStreamPlayer && error.errorType === MediaPlayerErrorType.SOURCE) {
            onSourceError(error.mediaPlayer)
        }
    }

    override fun onMediaPlayerPlaybackStateChange(playbackState: PlaybackState) {
        // Passes each playback state change on to every registered listener.
        notifyObservers { it.onMediaPlayerPlaybackStateChange(playbackState) }
    }

    override fun onTimeDifferenceChanged(difference: Long) {
        // Forwards the new time difference to the repository.
        mediaPlayerRepository.updateTimeDifference(difference)
    }

    // Does nothing when no player has this uid.
    override fun playOn(uid: String, playList: Array<Uri>?) {
        mediaPlayerRepository.getMediaPlayer(uid)?.play(playList)
    }

    // Returns the player's uid, or null when the view is not yet set, the JSON cannot be turned
    // into properties, or the repository yields no player.
    override suspend fun putMediaPlayer(propertiesJson: MediaPlayerPropertiesJson): String? {
        val mvc = mediaPlayerSceneViewMvc ?: return null
        val properties = propertiesJson.toProperties(resourceProvider) ?: run {
            Timber.tag(Label.MEDIA_PLAYERS.toString())
                .e("Invalid Media player properties! ($propertiesJson)")
            return null
        }

        (mediaPlayerRepository.getMediaPlayerOfType(properties)?.also {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).d("Found replaceable media player: ${it::class.java.simpleName}")
            it.update(properties)
        } ?: run {
            mediaPlayerRepository.createMediaPlayer(
                this@MediaPlayersControllerImpl, maximumSupportedVideos, properties
            )
        })?.let { mediaPlayer ->
            Timber.tag(Label.MEDIA_PLAYERS.toString())
                .d("Put media player (uid: ${mediaPlayer.uid}) called with: $properties")

            transformAndBringToFront(mvc, mediaPlayer)

            return mediaPlayer.uid
        }
        return null
    }

    // Only stops the players and leaves them in the repository; onDestroy clears the repository
    // afterwards.
    override fun removeAllPlayers() {
        val mediaPlayers = mediaPlayerRepository.getMediaPlayers()
        if (mediaPlayers.isNotEmpty()) {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).i("All players remove called.")
            mediaPlayers.forEach {
                it.stop()
            }
        }
    }

    // Does nothing before initialize or for an unknown uid.
    override fun transformPlayer(uid: String, resizePropertiesJson: ResizePropertiesJson?) {
        val viewMvc = mediaPlayerSceneViewMvc ?: return
        mediaPlayerRepository.getMediaPlayer(uid)?.also {
            transformAndBringToFront(viewMvc, it, resizePropertiesJson)
        }
    }
}
