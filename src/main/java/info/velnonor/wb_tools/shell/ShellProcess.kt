/*
 * Runs one Command through an sh or su process and returns its exit code. Set it up with the
 * chained setters, then call execute. That call writes the command and an exit line to stdin,
 * drains stdout and stderr on background threads and waits, with or without a timeout. Only after
 * the process exits does it pass each stream's joined text to its callback. Known failures become
 * CommandExecutionException; other exceptions pass through unchanged.
 */
package info.velnonor.wb_tools.shell

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.concurrent.ExecutionException
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import kotlin.math.min

class ShellProcess(private val command: Command) {
    private var asRoot = false
    private var errorStreamCallback: ((String) -> Unit)? = null
    private var inputStreamCallback: ((String) -> Unit)? = null
    /**
     * Zero or less means execute waits with no limit.
     */
    private var timeOut: Long = 0

    // Polls the process until it exits or the timeout has elapsed
    private fun waitFor(process: Process, timeout: Long): Int {
        val startTime = System.nanoTime()
        var remaining = TimeUnit.MILLISECONDS.toNanos(timeout)
        do {
            try {
                return process.exitValue()
            } catch (ex: IllegalThreadStateException) {
                if (remaining > 0)
                    // Each poll sleeps at most 100 ms, and less near the deadline: with 250 ms
                    // left it sleeps 100, then about 100, then about 51.
                    Thread.sleep(min(TimeUnit.NANOSECONDS.toMillis(remaining) + 1, 100))
            }
            remaining = TimeUnit.MILLISECONDS.toNanos(timeout) - (System.nanoTime() - startTime)
        } while (remaining > 0)
        process.destroy()
        throw CommandExecutionException("Command timed out.")
    }

    // Drains a stream on its own thread so the process never blocks on a full pipe
    private fun readLinesAsync(stream: InputStream): FutureTask<List<String>> =
        FutureTask<List<String>> { BufferedReader(InputStreamReader(stream)).readLines() }
            .also { Thread(it).start() }

    fun execute(): Int {
        try {
            val processBuilder = if (asRoot) ProcessBuilder("su") else ProcessBuilder("sh")
            // Stderr is kept apart from the input stream, so its text reaches the error
            // callback.
            processBuilder.redirectErrorStream(false)
            val process = processBuilder.start()
            val inputLines = readLinesAsync(process.inputStream)
            val errorLines = readLinesAsync(process.errorStream)

            val processExitValue: Int

            // Closing stdin after the exit line ends the shell's input, so the shell stops once
            // the command finishes.
            process.outputStream.use {
                it.write("${command.get()}\n".toByteArray())
                it.write("exit\n".toByteArray())
            }
            processExitValue = if (timeOut > 0) {
                waitFor(process, timeOut)
            } else {
                process.waitFor()
            }

            // get() blocks until the reader thread reaches the end of its stream; an
            // ExecutionException means that read failed.
            inputStreamCallback?.let {
                try {
                    // Output is read while the process runs, and lines are joined with ", ".
                    it.invoke(inputLines.get().joinToString())
                } catch (e: ExecutionException) {
                    throw CommandExecutionException("Unable to read lines from input stream!")
                }
            }
            errorStreamCallback?.let {
                try {
                    it.invoke(errorLines.get().joinToString())
                } catch (e: ExecutionException) {
                    throw CommandExecutionException("Unable to read lines from error stream!")
                }
            }

            process.inputStream.close()
            process.outputStream.close()
            process.errorStream.close()
            return processExitValue
        } catch (e: Exception) {
            // IOException comes from starting the shell or writing to it; InterruptedException
            // comes from the waits or sleeps.
            when (e) {
                is CommandExecutionException -> throw e
                is IOException -> throw CommandExecutionException("Execution failed for: ${command.get()}!")
                is InterruptedException -> throw CommandExecutionException("${command.get()} timed out!")
                else -> throw e
            }
        }
        // Not reached: every caught exception is rethrown above.
        return -1
    }

    /**
     * Each setter returns this process, so calls chain before execute, as in
     * ShellProcess(cmd).setAsRoot(true).execute().
     */
    fun setAsRoot(asRoot: Boolean) = this.apply {
        this.asRoot = asRoot
    }

    fun setErrorStreamCallback(callback: (String) -> Unit) = this.apply {
        this.errorStreamCallback = callback
    }

    fun setInputStreamCallback(callback: (String) -> Unit) = this.apply {
        this.inputStreamCallback = callback
    }

    fun setTimeout(timeOut: Long) = this.apply {
        this.timeOut = timeOut
    }
}
