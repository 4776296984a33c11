package com.mivonia.velnonor.client.backendprocess.features

import android.os.Looper
import com.mivonia.velnonor.client.backendprocess.VelnonorBackendService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowStatFs
import java.io.File
import java.time.Duration
import java.net.ServerSocket
import java.net.Socket
import java.nio.file.Files

/**
 * What the feature tests share (no tests here): the content server stand-in run from a temp copy of
 * stubs/server (so a test can put its own settings.json and files/ beside it), the backend service
 * built from the app's own Dagger graph, and the device shell stand-in's log.
 */
internal class ContentServer(settings: String? = null, files: Map<String, ByteArray> = emptyMap()) : AutoCloseable {
    val dir: File = Files.createTempDirectory("content-server").toFile()
    val data = File(dir, "data")
    val port = ServerSocket(0).use { it.localPort }
    val url = "http://127.0.0.1:$port"
    private val process: Process

    init {
        File("stubs/server").listFiles()!!.filter { it.isFile }.forEach { it.copyTo(File(dir, it.name)) }
        settings?.let { File(dir, "settings.json").writeText(it) }
        files.forEach { (name, bytes) -> File(dir, "files/$name").apply { parentFile.mkdirs() }.writeBytes(bytes) }
        process = ProcessBuilder("python3", File(dir, "content_server.py").path, "$port", data.path)
            .redirectErrorStream(true).redirectOutput(File(dir, "server.log")).start()
        val end = System.currentTimeMillis() + 10_000
        while (runCatching { Socket("127.0.0.1", port).close() }.isFailure) {
            check(System.currentTimeMillis() < end && process.isAlive) { File(dir, "server.log").readText() }
            Thread.sleep(50)
        }
    }

    /** The uploads the stand-in stored under data/<kind>. */
    fun stored(kind: String): List<File> = File(data, kind).listFiles()?.sortedBy { it.name }.orEmpty()

    /** The requests the stand-in answered so far, as "METHOD /path -> code". */
    fun requests(): List<String> = File(dir, "server.log").readLines().map { it.substringAfter(' ') }.filter { " -> " in it }

    override fun close() {
        process.destroy()
        dir.deleteRecursively()
    }
}

internal object DeviceShell {
    val log = File(System.getenv("DEVICE_SHELL_LOG") ?: "/tmp/device-shell.log")

    fun clear() = log.apply { parentFile?.mkdirs() }.writeText("")

    /** Commands logged so far, as "su: <command>". */
    fun commands(): List<String> = if (log.exists()) log.readLines().map { it.substringAfter(' ') } else emptyList()
}

internal object Backend {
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
