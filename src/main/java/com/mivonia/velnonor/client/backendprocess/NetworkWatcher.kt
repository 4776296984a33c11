/*
 * Restarts the device when a network loss is reported but the server still answers.
 * checkNetworkConnection launches a job that probes the UrlTool server host through the shell
 * executor, and restarts through DeviceManager after five positive probes. networkConnected
 * cancels that job through the shared networkCheckerJob field, which ends it before any restart.
 */
package com.mivonia.velnonor.client.backendprocess

import androidx.annotation.VisibleForTesting
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import info.velnonor.wb_tools.ToolBox
import info.velnonor.wb_tools.UrlTool
import info.velnonor.wb_tools.shell.CommandExecutionException
import info.velnonor.wb_tools.shell.ShellCommandExecutor
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import timber.log.Timber

class NetworkWatcher(toolBox: ToolBox, private val deviceManager: DeviceManager) {

    /**
     * Resolved from the ToolBox on first use only, like urlTool below.
     */
    private val shellCommandExecutor: ShellCommandExecutor by lazy {
        toolBox.shellCommandExecutor
    }

    private val urlTool: UrlTool by lazy {
        toolBox.urlTool
    }

    private var networkCheckerJob: Job? = null

    @VisibleForTesting
    @Throws(CommandExecutionException::class)
    fun isFakeNetworkDisconnect(): Boolean {
        // With no server host known it returns false, so that round is not counted.
        val serverUrlHost = urlTool.getServerUrlHost() ?: return false
        return shellCommandExecutor.isServerReachable(serverUrlHost)
    }

    suspend fun checkNetworkConnection() {
        // coroutineScope keeps the caller suspended until the launched job finishes or is
        // cancelled.
        coroutineScope {
            networkCheckerJob = launch {
                // runCatching swallows a CommandExecutionException from a probe as well as the
                // CancellationException from ensureActive or delay. Either one ends the job
                // quietly, without reaching the restart.
                kotlin.runCatching {
                    var checks = 0
                    // Only positive probes count and every round waits 10 s, so the restart comes
                    // about 50 s after launch at the earliest. Negative rounds keep looping until
                    // the job is cancelled.
                    while (checks < 5) {
                        ensureActive()

                        if (isFakeNetworkDisconnect()) {
                            if (Timber.treeCount > 0) {
                                Timber.w("Network is disconnected, but the server is still reachable, rechecking in 10 seconds...")
                            }
                            checks++
                        }

                        delay(10_000L)
                    }
                    if (Timber.treeCount > 0) {
                        Timber.e("Network connection is lost but the server is reachable! Restarting...")
                    }
                    deviceManager.restart()
                }
            }
        }
    }

    fun networkConnected() {
        // Cancelling a finished job does nothing, and clearing the field leaves room for the next
        // check's job.
        networkCheckerJob?.cancel()
        networkCheckerJob = null
    }
}
