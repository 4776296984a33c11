package com.mivonia.velnonor.client.clientprocess.features.mediaplayer

import android.webkit.WebView
import com.mivonia.velnonor.client.AppHost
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
 * W1/W4 in the running app: the page puts video players through its `msd` bridge; a clip not yet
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
        // The content server stand-in: serves one clip (not a real video); ExoPlayer's own loads carry Icy-MetaData.
        val requests = java.util.concurrent.CopyOnWriteArrayList<String>()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { exchange ->
                val player = exchange.requestHeaders.containsKey("Icy-MetaData")
                requests += (if (player) "player " else "other ") + exchange.requestURI.path
                val body = "not a real video\n".repeat(100).toByteArray()
                if (exchange.requestURI.path == "/media/clip.mp4") {
                    exchange.sendResponseHeaders(200, body.size.toLong())
                    exchange.responseBody.use { it.write(body) }
                } else exchange.sendResponseHeaders(404, -1)
                exchange.close()
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}"
            val (host, _, page) = start(url)
            val bridge = shadowOf(page).getJavascriptInterface("msd") as ContentJavascriptInterface
            val seen = mutableListOf<String>()
            fun pageGets(call: String) = assertTrue("page never got $call, saw: $seen", host.stepUntil(20) {
                shadowOf(page).lastEvaluatedJavascript?.let { if (seen.lastOrNull() != it) seen += it }
                seen.any { it.contains(call) }
            })

            fun put() = bridge.putVideoPlayer("""{"surface":2,"width":640,"height":360,"x":0,"y":0,"zIdx":-1,
                "uriList":["$url/media/clip.mp4"],"onPutVideoPlayerComplete":"playerMade"}""")!!

            // Not cached yet: the player loads the URL, the page hears it was made and ended, and
            // the backend downloads the clip into the cache.
            val uid = put()
            pageGets("playerMade(")
            assertTrue(seen.toString(), seen.any { it.contains("playerMade(") && it.contains(uid) })
            pageGets("videoPlaybackComplete('$uid')")
            assertTrue(requests.toString(), host.stepUntil(20) { "other /media/clip.mp4" in requests && "player /media/clip.mp4" in requests })
            host.stepUntil(2) { false }

            // Cached: the removed player is reused for the same clip and plays the local copy (the
            // server sees no new load).
            bridge.removePlayerById(uid)
            val loads = requests.count { it == "player /media/clip.mp4" }
            val second = put()
            pageGets("videoPlaybackComplete('$second')")
            assertEquals(requests.toString(), loads, requests.count { it == "player /media/clip.mp4" })
        } finally {
            server.stop(0)
        }
    }
}
