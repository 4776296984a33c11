/*
 * Watches one named app process from a background thread and calls a callback when it looks dead
 * or stuck. watch starts the thread, and the shared volatile isRunning flag keeps it to one thread
 * until stop clears that flag. Every 5 seconds, while the screen is interactive, the loop checks
 * for a system error dialog and then looks the process up among the running app processes. Each
 * trigger is recorded in crashStatReader before the callback runs. lastUserInteractionTime is read
 * here but never written in this class.
 */
package com.mivonia.velnonor.client.backendprocess

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.Context.ACTIVITY_SERVICE
import android.content.Context.POWER_SERVICE
import android.os.PowerManager
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.common.CrashStatReader
import info.velnonor.wb_tools.ToolBox
import timber.log.Timber

@ServiceScope
class ProcessWatcher(
    context: Context,
    private val toolBox: ToolBox,
    private val crashStatReader: CrashStatReader
) {
    companion object {
        private const val WAIT_TIME = 5L * 1000L
        /**
         * 15 minutes in milliseconds: 60 * 15 * 1000 = 900000.
         */
        private const val MAX_USER_INTERACTION_INTERVAL = 60 * 15 * 1000L
    }

    var lastUserInteractionTime: Long = 0

    private val activityManager by lazy { context.getSystemService(ACTIVITY_SERVICE) as ActivityManager }
    private val powerManager by lazy { context.getSystemService(POWER_SERVICE) as PowerManager }
    @Volatile
    private var isRunning = false

    /**
     * True only when the last recorded interaction is under 900000 ms old; with the default 0 it
     * is false, so an unset time never suppresses a restart.
     */
    private fun hasUserNavigatedOutOfApplication(): Boolean =
        System.currentTimeMillis() - lastUserInteractionTime < MAX_USER_INTERACTION_INTERVAL

    // Reads the hidden processState field; if it cannot be read the process is treated as top-most.
    @SuppressLint("DiscouragedPrivateApi")
    private fun isTopMostProcess(processInfo: RunningAppProcessInfo): Boolean {
        return kotlin
            .runCatching { RunningAppProcessInfo::class.java.getDeclaredField("processState") }
            .getOrNull()
            .let { field ->
                runCatching { field?.getInt(processInfo) }.getOrNull()
            }
            .let { processInfoField ->
                processInfoField == null ||
                        processInfoField == ActivityManager.PROCESS_STATE_TOP
            }
    }

    /**
     * Executor exceptions count as no dialog; because the loop calls this every tick, the callback
     * can fire every 5 seconds while a dialog stays up.
     */
    fun checkIfErrorDialogIsShowing(doOnProcessDied: () -> Unit) {
        if (runCatching { toolBox.shellCommandExecutor.isErrorDialogShowing() }.getOrDefault(false)) {
            Timber.w("Error dialog is showing! Trying to restart!")
            crashStatReader.addErrorDialogShowing()
            doOnProcessDied.invoke()
        }
    }

    @Synchronized
    fun watch(processName: String, doOnProcessDied: () -> Unit) {
        // The check-and-set runs under the instance lock, so a second call while running does
        // nothing, even with another process name or callback.
        if (!isRunning) {
            isRunning = true
            Thread {
                Timber.d("Started watching $processName process!")
                while (isRunning) {
                    Thread.sleep(WAIT_TIME)
                    // Checks run only while the screen is interactive and the watcher is not
                    // stopped; otherwise the loop just keeps sleeping 5 seconds.
                    if (isRunning && powerManager.isInteractive) {
                        checkIfErrorDialogIsShowing(doOnProcessDied)
                        activityManager.runningAppProcesses
                            .find { runningAppProcessInfo ->
                                runningAppProcessInfo.processName == processName
                            }
                            .let { foundProcess ->
                                if (foundProcess == null
                                    || (!isTopMostProcess(foundProcess) && !hasUserNavigatedOutOfApplication())
                                ) {
                                    Timber.d("Process $processName has died trying to restart!")
                                    crashStatReader.addProcessNotFound()
                                    doOnProcessDied.invoke()
                                }
                            }
                    }
                }
                isRunning = false
            }.start()
        }
    }

    /**
     * Ends the watching thread after its current sleep, so a destroyed service is not restarted.
     */
    fun stop() {
        isRunning = false
    }
}
