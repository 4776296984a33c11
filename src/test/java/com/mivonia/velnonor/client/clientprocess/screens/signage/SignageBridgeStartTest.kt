package com.mivonia.velnonor.client.clientprocess.screens.signage

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import org.robolectric.RuntimeEnvironment
import com.mivonia.velnonor.client.AppHost
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.ContentJavascriptInterface
import com.mivonia.velnonor.client.init.BootActivity
import info.velnonor.preferences.PreferencesFactoryImpl
import info.velnonor.preferences.setOrRemoveString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant

/** An installed device starts into signage; the page's `msd` bridge answers through the WebView. */
@RunWith(RobolectricTestRunner::class)
class SignageBridgeStartTest {

    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun webView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { webView(view.getChildAt(it)) }
        else -> null
    }

    private fun stepUntil(host: AppHost, seconds: Long, done: () -> Boolean): Boolean {
        val deadline = Instant.now().plusSeconds(seconds)
        while (Instant.now().isBefore(deadline)) {
            host.step()
            if (done()) return true
        }
        return false
    }

    @Test
    fun installedDeviceShowsSignageAndMsdBridgeAnswersThePage() {
        val prefs = PreferencesFactoryImpl(RuntimeEnvironment.getApplication()).createPreferences("device_properties")
        prefs.setOrRemoveString("backendUrl", "http://127.0.0.1:9")
        prefs.setOrRemoveString("deviceId", "dev-42")
        prefs.setOrRemoveString("deviceName", "Lobby")
        val host = AppHost()
        val activity = host.boot() as BootActivity
        var view: WebView? = null
        val ok = stepUntil(host, 40) {
            view = fragments(activity.supportFragmentManager).filterIsInstance<SignageFragment>().firstOrNull()?.let { runCatching { it.view }.getOrNull() }?.let { webView(it) }
            view != null && shadowOf(view).getJavascriptInterface("msd") != null
        }
        if (!ok) {
            fun tree(v: View, d: Int): String = "  ".repeat(d) + v.javaClass.name + "\n" +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).joinToString("") { tree(g.getChildAt(it), d + 1) } } ?: "")
            val f = fragments(activity.supportFragmentManager)
            val sv = f.filterIsInstance<SignageFragment>().firstOrNull()?.let { runCatching { it.view }.getOrNull() }
            val sf = f.filterIsInstance<SignageFragment>().firstOrNull()
            val err = sf?.let { runCatching { it.onCreateView(activity.layoutInflater, null, null) }.exceptionOrNull() }
            err?.printStackTrace()
            throw AssertionError("signage never showed: err=$err: ${f.map { it.javaClass.simpleName + ":" + it.lifecycle.currentState }} " +
                "view=${sv != null} web=${view} msd=${view?.let { shadowOf(it).getJavascriptInterface("msd") }}\n" + (sv?.let { tree(it, 0) } ?: ""))
        }
        val webView = view!!
        val bridge = shadowOf(webView).getJavascriptInterface("msd") as ContentJavascriptInterface
        assertEquals("dev-42", bridge.getDeviceId())
        assertEquals("Lobby", bridge.getDeviceName())
        assertEquals("http://127.0.0.1:9", bridge.getConnectedServer())
        assertTrue(bridge.isAndroid())

        bridge.callCommand("c1", "GET_DEVICE_ID", null)
        assertTrue("no answer to GET_DEVICE_ID", stepUntil(host, 10) {
            shadowOf(webView).lastEvaluatedJavascript?.contains("c1") == true
        })
        val js = shadowOf(webView).lastEvaluatedJavascript
        assertTrue(js, js.contains("sendCommandResponse") && js.contains("GET_DEVICE_ID") && js.contains("dev-42"))

        bridge.callCommand("c2", "GET_DEVICE_NAME", null)
        assertTrue("no answer to GET_DEVICE_NAME", stepUntil(host, 10) {
            shadowOf(webView).lastEvaluatedJavascript?.contains("c2") == true
        })
        assertTrue(shadowOf(webView).lastEvaluatedJavascript.contains("Lobby"))
    }
}
