package com.mivonia.velnonor.client.backendprocess

import android.os.Looper
import com.mivonia.velnonor.client.backend.VelnonorClientInterface
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import com.mivonia.velnonor.client.VelnonorApplication
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowChoreographer
import info.velnonor.sync.GetTimeController
import org.json.JSONObject
import java.io.File
import java.time.Duration
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The content server stand-in on a free port of 127.0.0.1: stubs/server/content_server.py run beside a
 * settings.json that is the project's with [settings] laid over it (what register answers).
 */
class ContentServer(
    settings: Map<String, Any?> = emptyMap(),
    val port: Int = freePort(),
    val data: File = Files.createTempDirectory("server").toFile(),
) : AutoCloseable {
    val url = "http://127.0.0.1:$port"
    val log = CopyOnWriteArrayList<String>()
    private val process: Process

    init {
        val home = Files.createTempDirectory("standin").toFile()
        File("stubs/server/content_server.py").copyTo(File(home, "content_server.py"))
        val answer = JSONObject(File("stubs/server/settings.json").readText())
        answer.put("content", "/content/index.html").put("resourcesToCache", JSONObject())
        // The forms the code reads (TimeParser HH:mm:ss; register Rotation's `type`), until settings.json has them.
        answer.put("rebootTime", "03:30:00").put("rotation", JSONObject().put("angle", 0).put("type", "WEB_VIEW"))
        settings.forEach { (k, v) -> answer.put(k, v ?: JSONObject.NULL) }
        File(home, "settings.json").writeText(answer.toString())
        process = ProcessBuilder("python3", "-u", File(home, "content_server.py").path, "$port", data.path)
            .redirectErrorStream(true).start()
        Thread { process.inputStream.bufferedReader().forEachLine { log.add(it) } }.apply { isDaemon = true }.start()
        waitFor(10_000, "stand-in up") { log.any { "content server stand-in" in it } }
    }

    /** A command line typed on the stand-in's stdin: `TYPE {json}`. */
    fun send(type: String, json: String = "{}") {
        process.outputStream.write("$type $json\n".toByteArray())
        process.outputStream.flush()
    }

    fun logged(text: String) = log.any { text in it }

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
    }

    companion object {
        fun freePort() = ServerSocket(0).use { it.localPort }
    }
}

/** Waits for a condition while the main looper runs in real time, as on a device. */
fun waitFor(millis: Long = 15_000, what: String = "condition", check: () -> Boolean) {
    val end = System.currentTimeMillis() + millis
    while (!check()) {
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
        Thread.sleep(20)
        if (Looper.myLooper() == Looper.getMainLooper()) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/** Runs a binder call as Android does, on a thread of its own, while the main looper keeps running. */
fun <T> binderCall(millis: Long = 20_000, call: () -> T): T {
    var result: Result<T>? = null
    val thread = Thread { result = runCatching(call) }.apply { start() }
    runCatching { waitFor(millis, "binder call") { result != null } }.onFailure {
        throw AssertionError("binder call still in:\n" + thread.stackTrace.joinToString("\n"))
    }
    return result!!.getOrThrow()
}

/** The client side of the IPC: records the client actions and answers the WebView URL. */
class FakeClient(var webViewUrl: String = "about:blank") : VelnonorClientInterface.Stub() {
    val actions = CopyOnWriteArrayList<String>()
    override fun onSyncInfo(syncInfo: String?) {}
    override fun onSyncTime(timestamp: Long, sentTimestamp: Long, timeDifference: Long) {}
    override fun onTimeDifferenceChanged(difference: Long) {}
    override fun getCurrentWebViewUrl() = webViewUrl
    override fun onLogObtaionFromBackend(logRecord: String?) {}
    override fun syncAppState(appState: String?) {}
    override fun sendClientAction(action: String) { actions.add(action) }
    fun action(name: String) = actions.firstOrNull { "\"$name\"" in it }
}

/** The backend service as Android makes it: created by Robolectric, injected by its ServiceComponent. */
fun startBackend(stored: VelnonorPreferences.() -> Unit = {}): Pair<ServiceController<VelnonorBackendService>, FakeClient> {
    // A display paces the frames: without this the service's frame callback (FpsSampler) spins in idle().
    ShadowChoreographer.setPaused(true)
    // What an earlier run left in the preferences, read by the service's onCreate.
    (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences.stored()
    val controller = Robolectric.buildService(VelnonorBackendService::class.java).create()
    val client = FakeClient()
    val service = controller.get()
    // The client's part: its signage view reports the WebView size.
    service.velnonorPreferences.deviceProperties.webViewResolution = "1920x1080"
    // NTP (time.cloudflare.com) can't be reached here: its answer arrives as it would.
    (service.timeSyncController as GetTimeController.Listener).onTimestampObtained(System.currentTimeMillis())
    controller.get().velnonorServiceCommunicator.velnonorServiceInterfaceImp.setClientInterface(client)
    return controller to client
}
