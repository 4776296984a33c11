/*
 * Creates, reuses and removes media players, picking the concrete player from the runtime type of
 * the properties passed in and keeping each player built by createMediaPlayer in the data source.
 * Network players built on the non-legacy path and video players get callbacks that lead into
 * onPlayerEvent and sendError. Those send errors and playback states to the listeners held by the
 * delegated observable. getMediaPlayerOfType decides whether a stored player can be reused, and
 * may change or add its surface view. startNotUsedPlayersJob runs a daily loop that asks the data
 * source to drop players unused for a day.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerError
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerErrorType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.MediaPlayerPlaybackEvent
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlaybackState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerType
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.datasource.MediaPlayerDataSource
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.AnalyticsListenerFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerViewFactory
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MultiSurfaceSupport
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.HdmiStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.MediaPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.NetworkStreamPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository.MediaPlayerEventListener
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider

import info.velnonor.log.Label
import info.velnonor.utils.observable.IObservableObject
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Listener registration comes from delegating to observable, and this class notifies through that
 * same object, so listeners added through the repository get every event sent here.
 */
internal class MediaPlayerRepositoryImpl(
    private val mediaPlayerDataSource: MediaPlayerDataSource,
    private val mediaPlayerFactory: MediaPlayerFactory,
    private val mediaPlayerViewFactory: MediaPlayerViewFactory,
    private val resourceProvider: ResourceProvider,
    private val analyticsListenerFactory: AnalyticsListenerFactory,
    private val toolBox: ToolBox,
    private val observable: IObservableObject<MediaPlayerEventListener> = IObservableObject.create()
) : MediaPlayerRepository, IObservableObject<MediaPlayerEventListener> by observable {

    /**
     * Returns null when the limit is reached, when the properties type is not handled, or when a
     * factory yields no player. A created player is stored before it is returned.
     */
    override fun createMediaPlayer(
        coroutineScope: CoroutineScope,
        maxSupportedPlayer: Int,
        properties: MediaPlayerProperties
    ): MediaPlayer? =
        when {
            // The instance limit is checked only for PlayerType.VIDEO. HDMI and network requests
            // skip it whatever maxSupportedPlayer is.
            hasMaxSupportedInstancesReached(properties, maxSupportedPlayer) -> {
                logError(message = "Cannot create new  Video player! " +
                    "(The device's codec does not support more than $maxSupportedPlayer instances!)")
                null
            }
            else -> {
                // Properties of any other subtype fall to null, and nothing is logged or stored
                // for them.
                when (properties) {
                    is HdmiStreamPlayerProperties -> createHdmiStreamPlayer(coroutineScope, properties)
                    is NetworkStreamPlayerProperties -> createNetworkStreamPlayer(properties)
                    is VideoPlayerProperties -> createVideoPlayer(properties)
                    else -> null
                }?.apply {
                    logDebug(message = "Creating media player: ${this.javaClass.simpleName}")
                    // The player is stored only on the non-null path, so a failed creation leaves
                    // the data source unchanged.
                    mediaPlayerDataSource.addOrdered(this)
                }
            }
        }

    override fun getMediaPlayer(id: String): MediaPlayer? = mediaPlayerDataSource.getMediaPlayerById(id)

    /**
     * A null result means the caller gets no reusable player. For HDMI it also means any existing
     * HDMI players have been removed first.
     */
    override suspend fun getMediaPlayerOfType(properties: MediaPlayerProperties): MediaPlayer? {
        val hdmiStreamPlayers = mediaPlayerDataSource.getHdmiStreamPlayers()
        // Any HDMI request that finds HDMI players removes all of them and returns null, so HDMI
        // players are never reused.
        if (properties.playerType == PlayerType.HDMI && hdmiStreamPlayers.isNotEmpty()) {
            mediaPlayerDataSource.removeAllAsync(hdmiStreamPlayers)
            return null
        }
        val reusableMediaPlayer = mediaPlayerDataSource.getReplaceable(properties)
        return when {
            reusableMediaPlayer == null -> {
                logDebug(message = "There is no reusable media player!")
                null
            }
            // No surface type change is needed, so the stored player is returned without changes.
            !reusableMediaPlayer.shouldChangeSurfaceType(properties) -> {
                logDebug(message = "Matching surface, reusing media player…")
                reusableMediaPlayer
            }
            // A surface change is needed but the player cannot switch surfaces, so the else branch
            // returns null.
            reusableMediaPlayer is MultiSurfaceSupport -> {
                logDebug(message = "Supporting runtime surface change!")
                if (reusableMediaPlayer.hasViewForSurface(properties.surfaceType)) {
                    logDebug(message = "Has view for surface, change it…")
                    reusableMediaPlayer.changePlayerView(properties.surfaceType)
                } else {
                    logDebug(message = "Does not have view for surface, creating a new one…")
                    val view = when (properties) {
                        is NetworkStreamPlayerProperties -> {
                            mediaPlayerViewFactory.createNetworkStreamPlayerView(context, properties)
                        }
                        is VideoPlayerProperties -> {
                            mediaPlayerViewFactory.createVideoPlayerView(context, properties)
                        }
                        else -> {
                            // HDMI properties that reach this point throw an IllegalStateException
                            // instead of returning null.
                            error("Only Network and Video players support runtime surface change!")
                        }
                    }
                    // The new view is registered under the requested surface type, so the next
                    // request for that surface takes the hasViewForSurface branch.
                    reusableMediaPlayer.addPlayerView(
                        type = properties.surfaceType,
                        view = view
                    )
                }
                reusableMediaPlayer
            }
            else -> null
        }
    }

    override fun getMediaPlayers(): List<MediaPlayer> = mediaPlayerDataSource.getMediaPlayerList()

    /**
     * Forwards explicitly to the observable's notifyObservers.
     */
    override fun notifyObservers(block: MediaPlayerEventListener.(MediaPlayerEventListener) -> Unit) = observable.notifyObservers(block)

    /**
     * Removes synchronously, unlike removeMediaPlayer, which suspends on the async removal.
     */
    override fun removeAll() = mediaPlayerDataSource.removeAllSync()

    /**
     * An unknown uid does nothing.
     */
    override suspend fun removeMediaPlayer(uid: String) {
        mediaPlayerDataSource.getMediaPlayerById(uid)?.let { mediaPlayer ->
            mediaPlayerDataSource.removeAllAsync(listOf(mediaPlayer))
        }
    }

    /**
     * The first cleanup runs only after a full day has passed. The loop ends when the scope is
     * cancelled, because delay is cancellable and isActive is checked each round.
     */
    override fun startNotUsedPlayersJob(coroutineScope: CoroutineScope) {
        coroutineScope.launch {
            while (isActive) {
                delay(MediaPlayerRepository.ONE_DAY) // Check once a day
                logDebug(message = "Clearing not used players…")
                // ONE_DAY also serves as the inactivity threshold, so each run removes the players
                // the data source counts as unused for a day.
                mediaPlayerDataSource.removeInactiveMediaPlayers(MediaPlayerRepository.ONE_DAY)
            }
        }
    }

    override fun updateTimeDifference(difference: Long) {
        // The same difference is passed to each player returned by getSyncSupportPlayers.
        mediaPlayerDataSource.getSyncSupportPlayers().forEach { it.onTimeDifferenceChanged(difference) }
    }

    private fun createHdmiStreamPlayer(
        coroutineScope: CoroutineScope,
        properties: HdmiStreamPlayerProperties
    ): MediaPlayer? {
        // The checks run in order: the Philips device check first, then HDMI RX view support, then
        // the camera source fallback.
        return when {
            toolBox.deviceTool.isPhilips() -> {
                mediaPlayerFactory.createPhilipsHdmiStreamPlayer(properties = properties)
            }
            isHdmiRxSupported() -> {
                mediaPlayerViewFactory.createRealtekHdmiStreamPlayerView(
                    context = context,
                    properties = properties
                ).let { view ->
                    mediaPlayerFactory.createRealtekHdmiStreamPlayer(
                        properties = properties,
                        playerView = view
                    )
                }
            }
            else -> {
                // The camera source view may be null, and then no player is built and null is
                // returned.
                mediaPlayerViewFactory.createCameraSourceHdmiStreamPlayerView(
                    context = context,
                    properties = properties
                )?.let { view ->
                    mediaPlayerFactory.createCameraSourceHdmiStreamPlayer(
                        context = context,
                        properties = properties,
                        coroutineScope = coroutineScope,
                        playerView = view
                    )
                }
            }
        }
    }

    private fun createNetworkStreamPlayer(properties: NetworkStreamPlayerProperties) =
        when {
            // The legacy path attaches no error callback and no analytics listener, so its
            // failures do not reach the listeners from here.
            properties.useLegacyPlayer -> {
                mediaPlayerFactory.createLegacyNetworkStreamPlayer(
                    properties = properties,
                    playerView = mediaPlayerViewFactory.createRtspStreamPlayerView(
                        context = context,
                        properties = properties
                    )
                )
            }
            else -> {
                val view =
                    mediaPlayerViewFactory.createNetworkStreamPlayerView(context, properties)
                val player =
                    mediaPlayerFactory.createNetworkStreamPlayer(
                        context = context,
                        properties = properties,
                        playerView = view
                    )
                // Errors reported by the network stream player go straight to sendError and skip
                // onPlayerEvent.
                player.onNetworkStreamPlayerError { sendError(it) }
                // Playback events seen by the analytics listener come back through onPlayerEvent.
                player.player.addAnalyticsListener(
                    analyticsListenerFactory.createDefaultAnalyticsListener(
                        playerName = "Network stream player",
                        mediaPlayer = player,
                        onPlayerEvent = { onPlayerEvent(it) }
                    )
                )
                player
            }
        }

    /**
     * The video player has no direct error callback. Its errors arrive only as OnError events from
     * the playback-aware analytics listener.
     */
    private fun createVideoPlayer(properties: VideoPlayerProperties) =
        mediaPlayerViewFactory.createVideoPlayerView(context, properties).let { view ->
            mediaPlayerFactory.createVideoPlayer(
                context = context,
                properties = properties,
                playerView = view
            ).apply {
                player.addAnalyticsListener(
                    analyticsListenerFactory.createPlaybackAwareAnalyticsListener(
                        playerName = "Video",
                        mediaPlayer = this,
                        onPlayerEvent = { onPlayerEvent(it) }
                    )
                )
            }
        }

    /**
     * Read from resourceProvider on each access, not cached.
     */
    private val context get() = resourceProvider.context

    private fun hasMaxSupportedInstancesReached(
        properties: MediaPlayerProperties,
        maxSupportedPlayer: Int
    ) = properties.playerType == PlayerType.VIDEO &&
        mediaPlayerDataSource.hasMaxSupportedInstancesReached(maxSupportedPlayer)

    private fun isHdmiRxSupported() = resourceProvider.isHdmiRxViewSupported()

    /**
     * Turns playback events into errors or states. Other event types are ignored, and a conversion
     * that gives null sends nothing.
     */
    @Suppress("ThrowableNotThrown")
    private fun onPlayerEvent(event: MediaPlayerPlaybackEvent) {
        when (event) {
            is MediaPlayerPlaybackEvent.OnError -> {
                event.toMediaPlayerErrorOrNull()?.let { error -> sendError(error) }
            }
            is MediaPlayerPlaybackEvent.OnVideoEnded -> {
                event.toPlaybackStateOrNull()?.let { state -> sendPlaybackState(state) }
            }
        }
    }

    /**
     * A SOURCE error from a VideoPlayer goes to listeners as a playback state change. The same
     * error type from any other player, such as a network stream player, goes as
     * onMediaPlayerError.
     */
    private fun sendError(error: MediaPlayerError) {
        when {
            error.errorType == MediaPlayerErrorType.SOURCE && error.mediaPlayer is VideoPlayer -> {
                observable.notifyObservers { onMediaPlayerPlaybackStateChange(playbackState = error.toPlaybackState()) }
            }
            else -> {
                observable.notifyObservers { onMediaPlayerError(error = error) }
            }
        }
    }

    private fun sendPlaybackState(state: PlaybackState) =
        observable.notifyObservers { onMediaPlayerPlaybackStateChange(playbackState = state) }

    // Logs under the media players label, only when a logging tree is planted.
    private fun logDebug(message: String) {
        if (Timber.treeCount > 0) {
            // The cast chooses the Timber overload that takes a throwable, passing none.
            Timber.tag(Label.MEDIA_PLAYERS.toString()).d(null as Throwable?, message)
        }
    }

    /**
     * Error-level counterpart of logDebug, used when the video instance limit blocks creation.
     */
    private fun logError(message: String) {
        // The same planted-tree check as logDebug applies, so nothing is logged when no tree is
        // planted.
        if (Timber.treeCount > 0) {
            Timber.tag(Label.MEDIA_PLAYERS.toString()).e(null as Throwable?, message)
        }
    }
}
