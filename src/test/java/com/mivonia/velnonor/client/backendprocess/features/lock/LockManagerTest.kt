package com.mivonia.velnonor.client.backendprocess.features.lock

import com.mivonia.velnonor.client.backendprocess.Backend
import com.mivonia.velnonor.client.backendprocess.ContentServer
import com.mivonia.velnonor.client.backendprocess.DeviceShell
import com.mivonia.velnonor.client.backendprocess.binderCall
import com.mivonia.velnonor.client.backendprocess.common.FileFactory
import com.mivonia.velnonor.client.backendprocess.startBackend
import com.mivonia.velnonor.client.backendprocess.waitFor
import kotlinx.coroutines.cancel
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.Properties

/** On the rooted shell stand-in the lock, unlock and WebView-replace step machines run their root commands. */
@RunWith(RobolectricTestRunner::class)
class LockManagerTest {

    private fun sent(vararg words: String) = DeviceShell.commands().any { line -> line.startsWith("su: ") && words.all { it in line } }

    @Test
    fun `locking runs the lock steps through the root shell`() {
        val service = Backend.create().get()
        DeviceShell.clear()
        val lockManager = service.lockManagerHolder.lockManager
        assertNotNull("no LockManager although the shell answers as root", lockManager)
        val states = mutableListOf<Boolean>()
        lockManager!!.addObserver(object : LockManager.LockStateChangeListener {
            override fun onLockStateChange(isLocking: Boolean) { states += isLocking }
        })

        lockManager.lockDevice()
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(10_000) { sent("disable", "com.android.systemui") })
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(10_000) { sent(service.packageName) })
        assertTrue(states.first())
        // The machine reboots 30 s after its last step; this test doesn't wait for it.
        service.coroutineScope.cancel()
    }

    @Test
    fun `unlocking restores the boot animation and enables SystemUI through the root shell`() {
        val service = Backend.create().get()
        DeviceShell.clear()
        service.lockManagerHolder.lockManager!!.unlockDevice()
        assertTrue("${DeviceShell.commands()}", Backend.waitFor(10_000) { sent("pm enable", "com.android.systemui") })
        assertTrue("${DeviceShell.commands()}", sent("mv", "/system/media/bootanimation.zip.backup"))
        service.coroutineScope.cancel()
    }

    /** The user command downloads the WebView from the server and installs it; an interrupted change resumes on start. */
    @Test
    fun `WebView replacement installs the served APK and an interrupted one resumes after restart`() {
        // A WebView APK stands in: the app's own resource APK of this build, which the package parser accepts.
        val config = Properties().apply { LockManagerTest::class.java.classLoader!!.getResourceAsStream("com/android/tools/test_config.properties")!!.use { load(it) } }
        val apk = File(config.getProperty("android_resource_apk")).readBytes()
        ContentServer(files = mapOf("webview.apk" to apk)).use { server ->
            val (controller, _) = startBackend()
            val service = controller.get()
            assertTrue(binderCall { service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.installDevice(server.url) })
            waitFor(10_000, "SUBSCRIBE") { server.logged("STOMP SUBSCRIBE") }
            DeviceShell.clear()
            val data = """{"type": "CHROME", "url": "${server.url}/api/storage/update/webview.apk", "backupWebView": true}"""
            server.send("USER_COMMAND", JSONObject().put("command", """{"user_command": "ReplaceWebView", "command_data": $data}""").toString())
            val installFile = FileFactory(service).installAppFile
            waitFor(10_000, "WebView install") { sent("pm install", installFile.path, "reboot") }
            assertTrue(server.logged("GET /api/storage/update/webview.apk -> 200"))
            assertArrayEquals(apk, installFile.readBytes())
            service.coroutineScope.cancel()
            controller.destroy()
        }

        // A system WebView change was under way when the device restarted: the new service finishes it.
        val download = FileFactory(RuntimeEnvironment.getApplication()).webViewDownloadFile.apply { writeBytes(apk) }
        DeviceShell.clear()
        val (controller, _) = startBackend { temporaryProperties.setWebviewChangeInProgress(true) }
        waitFor(10_000, "resumed WebView install") { sent("pm install", download.path) }
        // The installed WebView's path can't be found here: the change ends, so the next start doesn't install again.
        waitFor(10_000, "change ended") { !controller.get().velnonorPreferences.temporaryProperties.isWebviewChangeInProgress(true) }
        controller.get().coroutineScope.cancel()
    }

    /** For the system WebView the step finds its APK through pm, downloads the new one, backs up and removes the old one. */
    @Test
    fun `system WebView replacement downloads the new APK and backs up and removes the installed one`() {
        val packages = File(DeviceShell.log.absoluteFile.parentFile, "device/packages").apply { parentFile.mkdirs() }
        packages.writeText("package:/system/app/webview/webview.apk=com.android.webview\n")
        try {
            ContentServer(files = mapOf("webview.apk" to byteArrayOf(1, 2, 3))).use { server ->
                val (controller, _) = startBackend()
                val service = controller.get()
                assertTrue(binderCall { service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.installDevice(server.url) })
                waitFor(10_000, "SUBSCRIBE") { server.logged("STOMP SUBSCRIBE") }
                DeviceShell.clear()
                server.send("USER_COMMAND", JSONObject().put("command", """{"user_command": "ReplaceWebView", "command_data": {"type": "SYSTEM_WEB_VIEW"}}""").toString())
                waitFor(20_000, "old WebView removed") { sent("rm -rf '/system/app/webview/webview.apk'") }
                assertTrue("${DeviceShell.commands()}", sent("cp -r '/system/app/webview/webview.apk'", FileFactory(service).webViewBackUpFile.path))
                assertTrue("${server.log}", server.log.any { "GET /api/storage/update/webview/" in it && "/webview.apk -> 200" in it })
                assertTrue(service.velnonorPreferences.temporaryProperties.isWebviewChangeInProgress(false))
                service.coroutineScope.cancel()
                controller.destroy()
            }
        } finally {
            packages.delete()
        }
    }
}
