package com.mivonia.velnonor.client.clientprocess.features.mediaplayer

import android.app.Activity
import android.net.Uri
import android.os.Looper
import android.widget.RelativeLayout
import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceApiFactory
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManagerImpl
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlaybackState
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.di.MediaPlayerModule
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.RealtekHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.HdmiStreamPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.ResizePropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.VideoPlayerPropertiesJson
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util.ResourceProvider
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.view.MediaPlayerSceneViewMvcImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.io.File
import java.time.Duration

/** W1/W4: a video player put, placed, moved and its playback events back, wired as MediaPlayerModule wires it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MediaPlayersControllerImplTest {
    private val service: VelnonorBackendService =
        Robolectric.buildService(VelnonorBackendService::class.java).get().also { it.getInjector().inject(it) }

    private inline fun <reified T> DeviceApiFactory.field(name: String) =
        DeviceApiFactory::class.java.getDeclaredField(name).apply { isAccessible = true }.get(this) as T

    private fun build(): Triple<MediaPlayersController, MediaPlayerRepository, RelativeLayout> {
        val factory = DeviceManagerImpl::class.java.getDeclaredField("deviceApiFactory")
            .apply { isAccessible = true }.get(service.deviceManager) as DeviceApiFactory
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val scene = RelativeLayout(activity).also { activity.setContentView(it) }
        val prefs = service.velnonorPreferences
        val resources = ResourceProvider(activity, prefs)
        val repository = MediaPlayerModule.mediaPlayerRepository(
            MediaPlayerModule.mediaPlayerDataSource(),
            MediaPlayerModule.mediaPlayerFactory(service.toolbox, factory.field("qbicController"), factory.field("philipsController"), prefs),
            MediaPlayerModule.mediaPlayerViewDataSource(),
            resources,
            MediaPlayerModule.analyticsListenerFactory(),
            service.toolbox,
        )
        val controller = MediaPlayerModule.mediaPlayerController(resources, repository)
        controller.initialize(MediaPlayerSceneViewMvcImpl(scene))
        return Triple(controller, repository, scene)
    }

    @Test
    fun videoPlayerIsPutPlacedMovedAndReportsTheEndOfItsPlaylist() {
        val (controller, repository, scene) = build()
        val states = mutableListOf<PlaybackState>()
        controller.addObserver(object : MediaPlayersController.MediaPlayerPlaybackStateListener {
            override fun onMediaPlayerPlaybackStateChange(playbackState: PlaybackState) { states += playbackState }
        })

        val json = Gson().fromJson(
            """{"uid":"v1","playerType":"VIDEO","surface":2,"width":640,"height":360,"x":10,"y":20,"zIdx":-1,"uriList":[]}""",
            VideoPlayerPropertiesJson::class.java,
        )
        assertEquals("v1", runBlocking { controller.putMediaPlayer(json) })
        // Invalid properties (no uid) make no player.
        assertEquals(null, runBlocking { controller.putMediaPlayer(json.copy(uid = null)) })
        val player = repository.getMediaPlayer("v1") as VideoPlayer
        assertEquals(1, scene.childCount)
        val placed = scene.getChildAt(0).layoutParams as RelativeLayout.LayoutParams
        assertEquals(listOf(10, 20, 640, 360), listOf(placed.leftMargin, placed.topMargin, placed.width, placed.height))

        controller.transformPlayer("v1", ResizePropertiesJson(x = 100, y = 50, width = 320, height = 180))
        val moved = scene.getChildAt(0).layoutParams as RelativeLayout.LayoutParams
        assertEquals(listOf(100, 50, 320, 180), listOf(moved.leftMargin, moved.topMargin, moved.width, moved.height))

        // A playlist whose only item can't be read ends: the page is told the video ended.
        controller.playOn("v1", arrayOf(Uri.fromFile(File("/nonexistent/clip.mp4"))))
        val until = System.currentTimeMillis() + 10_000
        while (states.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // also moves the clock ExoPlayer's thread waits on
            Thread.sleep(20)
        }
        assertTrue(states.toString(), states.firstOrNull() == PlaybackState.OnVideoEnded(player))
        controller.onDestroy()
    }

    @Test
    fun hdmiInPlayerIsTheDevicesVariant() {
        val (controller, repository, _) = build()
        fun put(uid: String) = runBlocking {
            controller.putMediaPlayer(Gson().fromJson(
                """{"uid":"$uid","playerType":"HDMI","surface":2,"width":640,"height":360,"x":0,"y":0,"zIdx":-1}""",
                HdmiStreamPlayerPropertiesJson::class.java,
            ))
        }?.let { repository.getMediaPlayer(it)!!::class }
        // Realtek HDMI RX when the device has announced HDMIRX_PLUGGED (not on Philips, which uses its own source).
        // (The camera-API default can't be built yet: its layout lacks the id the code looks up, see the report.)
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent("android.intent.action.HDMIRX_PLUGGED"))
        assertEquals(RealtekHdmiStreamPlayer::class, put("h2"))
        controller.onDestroy()
    }
}
