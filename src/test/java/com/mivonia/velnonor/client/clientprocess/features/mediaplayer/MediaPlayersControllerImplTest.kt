package com.mivonia.velnonor.client.clientprocess.features.mediaplayer

import android.app.Activity
import android.hardware.Camera
import android.view.SurfaceView
import com.mivonia.hdmi.rx.HdmiRxView
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.AbstractCameraSourcePlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.camera.CameraSourcePreview
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.MediaPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.CameraSourceHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.LegacyNetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.NetworkStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.PhilipsHdmiStreamPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json.NetworkStreamPlayerPropertiesJson
import com.sun.net.httpserver.HttpServer
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowCamera
import java.net.InetSocketAddress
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

/**
 * Players put, placed, moved, recovered and their playback events back, with the controller
 * wired as MediaPlayerModule wires it for the signage screen.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MediaPlayersControllerImplTest {
    // Made on first use, so that a test can set the device's make before the toolbox detects it.
    private val service: VelnonorBackendService by lazy {
        Robolectric.buildService(VelnonorBackendService::class.java).get().also { it.getInjector().inject(it) }
    }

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

    /** Runs the main looper (and the clock ExoPlayer's thread waits on) until done or timed out. */
    private fun idleUntil(seconds: Long, done: () -> Boolean): Boolean {
        val until = System.nanoTime() + seconds * 1_000_000_000
        while (!done() && System.nanoTime() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return done()
    }

    private fun putHdmi(controller: MediaPlayersController, uid: String, surface: Int = 2) = runBlocking {
        controller.putMediaPlayer(Gson().fromJson(
            """{"uid":"$uid","playerType":"HDMI","surface":$surface,"width":640,"height":360,"x":0,"y":0,"zIdx":-1}""",
            HdmiStreamPlayerPropertiesJson::class.java,
        ))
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
        idleUntil(10) { states.isNotEmpty() }
        assertTrue(states.toString(), states.firstOrNull() == PlaybackState.OnVideoEnded(player))

        // Removed, the player stops and is reused for the next video put.
        controller.doOnMediaPlayer("v1", PlayerAction.REMOVE)
        assertEquals("v2", runBlocking { controller.putMediaPlayer(json.copy(uid = "v2")) })
        assertTrue(repository.getMediaPlayer("v2") === player)
        controller.onDestroy()
    }

    @Test
    fun networkStreamFallsBackToTheLegacyPlayerOrIsRecreatedAfterSourceErrors() {
        val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                requests += exchange.requestURI.path
                val body = "not a media stream\n".repeat(200).toByteArray()
                if (exchange.requestURI.path == "/garbage") {
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                } else exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
            start()
        }
        try {
            val (controller, repository, _) = build()
            fun put(uid: String, path: String) = runBlocking {
                controller.putMediaPlayer(Gson().fromJson(
                    """{"uid":"$uid","playerType":"NETWORK_STREAM","surface":2,"width":640,"height":360,"x":0,"y":0,"zIdx":-1,
                    "uri":"http://127.0.0.1:${server.address.port}$path"}""",
                    NetworkStreamPlayerPropertiesJson::class.java,
                ))!!.also { controller.playOn(it, arrayOf(Uri.parse("http://127.0.0.1:${server.address.port}$path"))) }
            }
            // A stream ExoPlayer can't parse is played again by the legacy (VideoView) player.
            put("n1", "/garbage")
            assertTrue(repository.getMediaPlayer("n1") is NetworkStreamPlayer)
            assertTrue(requests.toString(), idleUntil(20) { repository.getMediaPlayer("n1") is LegacyNetworkStreamPlayer })
            assertTrue(repository.getMediaPlayer("n1")!!.isPlaying)

            // A source that fails is retried after 5 s by a new player of its own kind.
            put("n2", "/missing")
            val first = repository.getMediaPlayer("n2")
            assertTrue(requests.toString(), idleUntil(30) { repository.getMediaPlayer("n2").let { it is NetworkStreamPlayer && it !== first } })
            controller.onDestroy()
        } finally {
            server.stop(0)
        }
    }

    private fun camera(player: MediaPlayer): Camera? {
        val source = CameraSourceHdmiStreamPlayer::class.java.getDeclaredField("cameraSourcePlayer").apply { isAccessible = true }.get(player)
        return AbstractCameraSourcePlayer::class.java.getDeclaredField("camera").apply { isAccessible = true }.get(source) as Camera?
    }

    /** The system creates the preview's surface (Robolectric's SurfaceView doesn't). */
    private fun surfaceCreated(scene: RelativeLayout) {
        val preview = (0 until scene.childCount).map { scene.getChildAt(it) }.filterIsInstance<CameraSourcePreview>().single()
        surfaceCreated(preview.findViewById<RelativeLayout>(R.id.cameraSourceLayout)!!.getChildAt(0) as SurfaceView)
    }

    /** Robolectric never creates a SurfaceView's surface: its callbacks are told, as Android would. */
    private fun surfaceCreated(surface: SurfaceView) =
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }

    @Test
    fun hdmiInPlayerIsTheDevicesVariant() {
        val (controller, repository, scene) = build()
        // A device without HDMI RX shows the input through the camera API, at the largest preview size.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val h1 = repository.getMediaPlayer(putHdmi(controller, "h1", surface = 1)!!)!!
        assertTrue(h1 is CameraSourceHdmiStreamPlayer)
        controller.playOn("h1", null)
        surfaceCreated(scene)
        assertTrue(idleUntil(10) { camera(h1)?.let { shadowOf(it).isPreviewing } == true })
        val parameters = camera(h1)!!.parameters
        val largest = parameters.supportedPreviewSizes.maxBy { it.width * it.height }
        assertEquals(largest.width to largest.height, parameters.previewSize.let { it.width to it.height })

        // Realtek HDMI RX when the device has announced HDMIRX_PLUGGED; a new HDMI player replaces the old one.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent("android.intent.action.HDMIRX_PLUGGED"))
        val camera = camera(h1)!!
        assertTrue(repository.getMediaPlayer(putHdmi(controller, "h2")!!) is RealtekHdmiStreamPlayer)
        assertEquals(null, repository.getMediaPlayer("h1"))
        assertTrue(shadowOf(camera).isReleased)
        // Played, it displays the input through the platform's HDMI RX manager once its surface exists.
        controller.playOn("h2", null)
        val rx = (0 until scene.childCount).map { scene.getChildAt(it) }.filterIsInstance<HdmiRxView>().single()
        surfaceCreated(rx)
        assertTrue(idleUntil(10) { HdmiRxView::class.java.getDeclaredField("playing").apply { isAccessible = true }.getBoolean(rx) })
        controller.onDestroy()
    }

    @Test
    fun hdmiInOnQbicUsesTheQbicCameraPlayer() {
        ShadowBuild.setManufacturer("Qbic")
        service.toolbox.deviceTool.getDeviceType()
        val (controller, repository, scene) = build()
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        val h1 = repository.getMediaPlayer(putHdmi(controller, "h1", surface = 1)!!)!!
        val source = CameraSourceHdmiStreamPlayer::class.java.getDeclaredField("cameraSourcePlayer").apply { isAccessible = true }.get(h1)
        assertEquals("QbicCameraSourcePlayer", source.javaClass.simpleName)
        controller.playOn("h1", null)
        surfaceCreated(scene)
        assertTrue(idleUntil(10) { camera(h1)?.let { shadowOf(it).isPreviewing } == true })
        controller.onDestroy()
    }

    @Test
    fun hdmiInOnPhilipsOpensAndClosesTheVendorSource() {
        ShadowBuild.setBrand("Philips")
        service.toolbox.deviceTool.getDeviceType()
        val (controller, repository, _) = build()
        assertTrue(repository.getMediaPlayer(putHdmi(controller, "h1")!!) is PhilipsHdmiStreamPlayer)
        val app = RuntimeEnvironment.getApplication()
        fun sources() = shadowOf(app).broadcastIntents.filter { it.hasExtra("isOpen") }
            .map { listOf(it.getBooleanExtra("isOpen", false), it.getIntExtra("width", 0), it.getIntExtra("height", 0)) }
        controller.playOn("h1", null)
        controller.doOnMediaPlayer("h1", PlayerAction.REMOVE)
        assertEquals(listOf(listOf(true, 640, 360), listOf(false, 0, 0)), sources())
        controller.onDestroy()
    }
}
