package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.view.View
import android.webkit.WebView
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.fragments
import com.mivonia.velnonor.client.R
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheState
import info.velnonor.sync.GetTimeController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/** The backend's app state (websocket, cache, lock) reaches the signage screen's icons. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStateIconsStartTest.LoadingWebView::class])
class AppStateIconsStartTest {
    private val host = AppHost()

    /** Every URL a WebView was given to load. */
    @Implements(WebView::class)
    class LoadingWebView : ShadowWebView() {
        @Implementation
        override fun loadUrl(url: String) {
            loads.add(URLDecoder.decode(url, "UTF-8"))
            super.loadUrl(url)
        }
    }

    companion object {
        val loads = CopyOnWriteArrayList<String>()
    }

    @Test
    fun backendStateReachesTheSignageIcons() {
        val server = ContentServer(devices = mapOf("dev-42" to "123456"))
        try {
            val (activity) = host.bootSignage(server.url) {
                deviceProperties.deviceName = "Lobby"
                deviceProperties.webViewResolution = "1920x1080"
            }
            val root = fragments(activity.supportFragmentManager).filterIsInstance<SignageFragment>().single().requireView()
            fun icon(id: Int) = root.findViewById<View>(id)!!.visibility
            // Not connected yet: the disconnect icon shows.
            assertEquals(View.VISIBLE, icon(R.id.iv_icon_disconnect))
            // NTP (time.cloudflare.com) can't be reached here: its answer arrives as it would.
            val backend = host.backend!!
            (backend.timeSyncController as GetTimeController.Listener).onTimestampObtained(System.currentTimeMillis())
            assertTrue("no command channel", host.stepUntil(40) { server.logged("STOMP SUBSCRIBE") })
            assertTrue("still disconnected", host.stepUntil(10) { icon(R.id.iv_icon_disconnect) == View.GONE })

            // The cache's states, as the Cache reports them to its watcher, show and hide the cache icon.
            backend.cacheStateWatcher.onCacheStateChanged(CacheState.CACHE_STARTED)
            assertTrue("no cache icon", host.stepUntil(10) { icon(R.id.iv_icon_cache) == View.VISIBLE })
            backend.cacheStateWatcher.onCacheStateChanged(CacheState.CACHE_COMPLETED)
            assertTrue(host.stepUntil(10) { icon(R.id.iv_icon_cache) == View.GONE })
            // The server's CLEAR_CACHE: the Cache's clear state reaches the page, which shows the clear-cache page.
            server.send("CLEAR_CACHE", """{"limit": 0}""")
            assertTrue(loads.toString(), host.stepUntil(10) { loads.any { "clear-cache.html" in it } })

            // The lock manager's lock state shows the lock icon.
            backend.velnonorServiceCommunicator.velnonorServiceInterfaceImp.onLockStateChange(true)
            assertTrue("no lock icon", host.stepUntil(10) { icon(R.id.iv_icon_locking) == View.VISIBLE })

            // Typing "nam" shows the device information that the settings leave hidden.
            assertEquals(View.GONE, icon(R.id.device_info_system_time))
            host.command(activity, "key nam")
            assertTrue("no device information", host.stepUntil(5) { icon(R.id.device_info_system_time) == View.VISIBLE })

            // The server goes away: the disconnect icon shows again.
            server.close()
            assertTrue("no disconnect icon", host.stepUntil(30) { icon(R.id.iv_icon_disconnect) == View.VISIBLE })
        } finally {
            server.close()
        }
    }
}
