package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.util

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.backendprocess.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.lang.reflect.Proxy
import java.util.concurrent.atomic.AtomicInteger

/**
 * The network stream watchdog steers the playback speed so that the buffer stays near the stream
 * delay, and reports the stream stopped when the buffer runs 45 s ahead or frames stop for 10 s.
 * No decoder runs here: the player is a plain ExoPlayer that only keeps its speed and buffer.
 */
@RunWith(RobolectricTestRunner::class)
class NetworkPlayerWatchdogTest {
    @Volatile private var speed = 1f
    @Volatile private var buffered = 0L
    private val stops = AtomicInteger()
    private val preferences = (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences

    private val player = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, args ->
        when (method.name) {
            "getBufferedPosition" -> buffered
            "getCurrentPosition" -> 0L
            "getPlaybackParameters" -> PlaybackParameters(speed)
            "setPlaybackSpeed" -> { speed = args[0] as Float; null }
            else -> null
        }
    } as ExoPlayer

    private fun watchdog() = NetworkPlayerWatchdog(preferences).apply {
        addPlayer(player)
        onStreamStopped { stops.incrementAndGet() }
        start()
    }

    @Test
    fun `the speed follows the buffer around the default delay, and a buffer 45 s ahead stops the stream`() {
        val watchdog = watchdog()
        for ((buffer, expected) in listOf(12_000L to 2.0f, 5_000L to 1.25f, 1_550L to 1.0f, 500L to 0.75f)) {
            buffered = buffer
            assertTrue("speed $speed with $buffer ms buffered", Backend.waitFor(10_000) { speed == expected })
        }
        buffered = 50_000
        assertTrue("not stopped", Backend.waitFor(10_000) { stops.get() == 1 })
        watchdog.destroy()
    }

    @Test
    fun `a stored delay is played at normal speed, and frames stopping for 10 s stop the stream`() {
        preferences.temporaryProperties.setStreamDelay(3_000)
        speed = 0.75f
        buffered = 3_000
        val watchdog = watchdog()
        watchdog.onVideoFrameAboutToBeRendered(0, 0, Format.Builder().build(), null)
        assertTrue("speed $speed", Backend.waitFor(10_000) { speed == 1.0f })
        assertEquals("stopped before 10 s without frames", 0, stops.get())
        assertTrue("not stopped", Backend.waitFor(20_000) { stops.get() == 1 })
        watchdog.destroy()
    }
}
