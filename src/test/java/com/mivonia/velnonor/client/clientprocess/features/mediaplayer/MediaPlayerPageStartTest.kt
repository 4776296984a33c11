package com.mivonia.velnonor.client.clientprocess.features.mediaplayer

import android.webkit.WebView
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.players.impl.VideoPlayer
import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.repository.MediaPlayerRepository
import com.mivonia.velnonor.client.clientprocess.screens.signage.SignageFragment
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.init.BootActivity
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * In the running app: the page puts video players through its `msd` bridge; a clip not yet
 * cached is played from its URL and downloaded into the cache, then played from the cache; the page
 * hears when each player was made and when its playlist ended.
 */
@RunWith(RobolectricTestRunner::class)
class MediaPlayerPageStartTest {


    /** An installed device started through the host, showing its signage page. */
    private fun start(server: String): Triple<AppHost, BootActivity, WebView> {
        val host = AppHost()
        val (activity, page) = host.bootSignage(server)
        return Triple(host, activity, page)
    }

    @Test
    fun pagePutsVideoPlayersThatPlayFromTheCacheOnceDownloadedAndHearsTheirEnd() {
        // The content server stand-in: serves two clips (not real videos); ExoPlayer's own loads carry Icy-MetaData.
        val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val player = exchange.requestHeaders.containsKey("Icy-MetaData")
                requests += (if (player) "player " else "other ") + exchange.requestURI.path
                val body = "not a real video\n".repeat(100).toByteArray()
                if (exchange.requestURI.path in listOf("/media/clip.mp4", "/media/other.mp4")) {
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                } else exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            val (host, activity, page) = start(url)
            val bridge = shadowOf(page).getJavascriptInterface("msd") as ContentJavascriptInterface
            val seen = mutableListOf<String>()
            fun pageGets(call: String) = assertTrue("page never got $call, saw: $seen", host.stepUntil(20) {
                shadowOf(page).lastEvaluatedJavascript?.let { if (seen.lastOrNull() != it) seen += it }
                seen.any { it.contains(call) }
            })

            fun put() = bridge.putVideoPlayer("""{"surface":2,"width":640,"height":360,"x":0,"y":0,"zIdx":-1,
                "uriList":["$url/media/clip.mp4","$url/media/other.mp4"],"onPutVideoPlayerComplete":"playerMade"}""")!!
            // The playlist that the player holds, as the signage fragment's controller keeps it.
            fun playlist(uid: String): List<String> {
                val signage = fragments(activity.supportFragmentManager).filterIsInstance<SignageFragment>().single()
                val repository = MediaPlayersControllerImpl::class.java.getDeclaredField("mediaPlayerRepository")
                    .apply { isAccessible = true }.get(signage.mediaPlayerController) as MediaPlayerRepository
                val player = (repository.getMediaPlayer(uid) as VideoPlayer).player
                return (0 until player.mediaItemCount).map { player.getMediaItemAt(it).localConfiguration!!.uri.toString() }
            }

            // Not cached yet: the player holds each URL once, in the order given, and loads the
            // first (which can't be played, so the playlist ends); the page hears the player was
            // made and ended, and the backend downloads each clip into the cache once.
            val uid = put()
            pageGets("playerMade(")
            assertTrue(seen.toString(), seen.any { it.contains("playerMade(") && it.contains(uid) })
            pageGets("videoPlaybackComplete('$uid')")
            assertEquals(listOf("$url/media/clip.mp4", "$url/media/other.mp4"), playlist(uid))
            assertTrue(requests.toString(), host.stepUntil(20) { "player /media/clip.mp4" in requests && requests.count { it.startsWith("other") } >= 2 })
            host.stepUntil(2) { false }
            assertEquals(requests.toString(), listOf("other /media/clip.mp4", "other /media/other.mp4"), requests.filter { it.startsWith("other") }.sorted())

            // Cached: the removed player is reused for the same clips and plays the local copies (the
            // server sees no new load).
            bridge.removePlayerById(uid)
            val loads = requests.count { it.startsWith("player ") }
            val second = put()
            pageGets("videoPlaybackComplete('$second')")
            assertEquals(requests.toString(), loads, requests.count { it.startsWith("player ") })
        } finally {
            server.stop(0)
        }
    }
}
