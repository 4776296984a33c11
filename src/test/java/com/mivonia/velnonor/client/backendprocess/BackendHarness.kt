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
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowLog
import info.velnonor.sync.GetTimeController
import org.json.JSONObject
import java.io.File
import java.time.Duration
import java.net.ServerSocket
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * The content server stand-in on a free port of 127.0.0.1: stubs/server/content_server.py run from a temp
 * copy of stubs/server, its settings.json (what register answers) with [settings] laid over it and
 * [files] put under files/ (what it serves for downloads). Uploads are stored under [data], beside
 * the [devices] it knows (device id to activation code) in devices.json.
 */
class ContentServer(
    settings: Map<String, Any?> = emptyMap(),
    val port: Int = freePort(),
    val data: File = Files.createTempDirectory("server").toFile(),
    files: Map<String, ByteArray> = emptyMap(),
    devices: Map<String, String> = emptyMap(),
) : AutoCloseable {
    val url = "http://127.0.0.1:$port"
    val log = CopyOnWriteArrayList<String>()
    private val home = Files.createTempDirectory("standin").toFile()
    private val process: Process

    init {
        File("stubs/server").listFiles()!!.filter { it.isFile }.forEach { it.copyTo(File(home, it.name)) }
        val answer = JSONObject(File(home, "settings.json").readText())
        settings.forEach { (k, v) -> answer.put(k, v ?: JSONObject.NULL) }
        File(home, "settings.json").writeText(answer.toString())
        if (devices.isNotEmpty()) File(data, "devices.json").writeText(JSONObject(devices).toString())
        files.forEach { (name, bytes) -> File(home, "files/$name").apply { parentFile.mkdirs() }.writeBytes(bytes) }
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

    /** The uploads the stand-in stored under data/<kind>. */
    fun stored(kind: String): List<File> = File(data, kind).listFiles()?.sortedBy { it.name }.orEmpty()

    override fun close() {
        process.destroy()
        process.waitFor(5, TimeUnit.SECONDS)
        home.deleteRecursively()
    }

    companion object {
        fun freePort() = ServerSocket(0).use { it.localPort }
    }
}

/** Waits for a condition while the main looper runs in real time, as on a device. */
fun waitFor(millis: Long = 15_000, what: String = "condition", check: () -> Boolean) {
    if (!Backend.waitFor(millis, check)) throw AssertionError("timed out waiting for $what")
}

/** Runs a binder call as Android does, on a thread of its own, while the main looper keeps running. */
fun <T> binderCall(millis: Long = 20_000, call: () -> T): T = Backend.offMain(millis, call)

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
    // What an earlier run left in the preferences, read by the service's onCreate.
    (RuntimeEnvironment.getApplication() as VelnonorApplication).velnonorPreferences.stored()
    val controller = Backend.create()
    val client = FakeClient()
    val service = controller.get()
    // The client's part: its signage view reports the WebView size.
    service.velnonorPreferences.deviceProperties.webViewResolution = "1920x1080"
    // NTP (time.cloudflare.com) can't be reached here: its answer arrives as it would.
    (service.timeSyncController as GetTimeController.Listener).onTimestampObtained(System.currentTimeMillis())
    service.velnonorServiceCommunicator.velnonorServiceInterfaceImp.setClientInterface(client)
    return controller to client
}

/** The device shell stand-in's log (stubs/bin/device-shell). */
object DeviceShell {
    val log = File(System.getenv("DEVICE_SHELL_LOG") ?: "/tmp/device-shell.log")

    fun clear() = log.apply { parentFile?.mkdirs() }.writeText("")

    /** Commands logged so far, as "su: <command>". */
    fun commands(): List<String> = if (log.exists()) log.readLines().map { it.substringAfter(' ') } else emptyList()
}

object Backend {
    /** The backend service as Android creates it: onCreate injects it from the Application's graph. */
    fun create(): ServiceController<VelnonorBackendService> {
        dumpIfStuck()
        // The FPS sampler posts a frame callback on every frame; with frames running by themselves
        // Robolectric's idle() never ends (each vsync moves the clock on and posts the next frame).
        ShadowChoreographer.setPaused(true)
        // A device with free disk space (Robolectric's StatFs reports none unless told).
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().filesDir, 4_000_000, 2_000_000, 2_000_000)
        ShadowLog.stream = System.out
        return Robolectric.buildService(VelnonorBackendService::class.java).create()
    }

    @Volatile private var current: Any? = null

    /**
     * A stuck test must not hold up the rest: after [seconds] the stacks of all threads go to
     * stuck-threads.txt beside the shell log and the test's thread is interrupted (runBlocking and sleeps end with it).
     */
    private fun dumpIfStuck(seconds: Long = 90) {
        val test = Thread.currentThread()
        val token = Any().also { current = it }
        Thread {
            Thread.sleep(seconds * 1000)
            if (current !== token) return@Thread
            val dump = Thread.getAllStackTraces().entries.joinToString("\n\n") { (t, stack) -> "${t.name}\n  " + stack.joinToString("\n  ") }
            File(DeviceShell.log.absoluteFile.parentFile, "stuck-threads.txt").appendText("==== stuck\n$dump\n")
            test.interrupt()
        }.apply { isDaemon = true }.start()
    }

    /**
     * Runs [block] on another thread, as binder calls arrive on binder threads, while the main
     * looper keeps running what the backend posts to it.
     */
    fun <T> offMain(timeoutMs: Long = 15_000, block: () -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(block) }.apply { isDaemon = true; start() }
        check(waitFor(timeoutMs) { !thread.isAlive }) { "still running after $timeoutMs ms" }
        return result!!.getOrThrow()
    }

    /** Lets the main looper run what was posted, then waits until [done] holds or [timeoutMs] passes. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        var last = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            // The main looper's clock moves on as much as real time did (as in the app host).
            val now = System.currentTimeMillis()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last))
            last = now
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }
}
