/*
 * Polls system memory on a background coroutine and runs a soft or hard recovery action supplied
 * by the caller once usage has reached the configured fraction three times. A persisted counter in
 * the device properties records how many soft actions have fired. After enough of them the hard
 * action runs instead and the counter is cleared. start and stop set isWatching and launch or
 * cancel the polling job, and changing memoryLimit restarts it.
 */
package com.mivonia.velnonor.client.common

import android.app.ActivityManager
import android.content.Context
import com.mivonia.velnonor.client.common.di.AppScope
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.math.roundToInt

@AppScope
class MemoryWatchdog(
    context: Context,
    private val velnonorPreferences: VelnonorPreferences
) : CoroutineScope {
    /**
     * SupervisorJob keeps this scope usable after stop cancels its children, so start can launch
     * again.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Default + SupervisorJob()
    private val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
    var isWatching = false
    private var onMemoryLimitReachedSoftAction: (suspend () -> Unit)? = null
    private var onMemoryLimitReachedHardAction: (suspend () -> Unit)? = null
    private var memoryLimitReachedCount = 0
    var memoryLimit = BASE_MEMORY_LIMIT
        set(limit) {
            // stop clears isWatching first, so the start that follows is not skipped and resets
            // the reached count.
            field = limit
            stop()
            start()
        }

    private fun setMemoryLimitReachedPref(value: Int) {
        velnonorPreferences.deviceProperties.setMemoryLimitReachRestartCount(value)
    }

    fun onMemoryLimitReachedHardAction(action: suspend () -> Unit): MemoryWatchdog {
        onMemoryLimitReachedHardAction = action
        return this
    }

    fun onMemoryLimitReachedSoftAction(action: suspend () -> Unit): MemoryWatchdog {
        onMemoryLimitReachedSoftAction = action
        return this
    }

    fun start() {
        if(isWatching)
            return
        if(Timber.treeCount > 0)
            Timber.i("Starting memory watchdog! (Memory limit: ${(memoryLimit * 100).roundToInt()}%)")
        // The reached count is reset only here, so the three hits need not be consecutive within
        // one run.
        memoryLimitReachedCount = 0
        isWatching = true
        launch {
            if(!isActive) {
                isWatching = false
                return@launch
            }
            delay(MEMORY_CHECK_DELAY)
            while(true) {
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // For example, 8 GB total and 2 GB available gives (8 − 2) / 8 = 0.75. That meets
                // the default limit of 0.7 and counts as one hit.
                val memoryUsage = (memoryInfo.totalMem - memoryInfo.availMem).toDouble() / memoryInfo.totalMem
                if(memoryUsage >= memoryLimit) {
                    memoryLimitReachedCount++
                }
                if(memoryLimitReachedCount >= 3) {
                    if(Timber.treeCount > 0)
                        Timber.w("Memory limit reached!")
                    var memoryPreferenceCount = velnonorPreferences.deviceProperties.getMemoryLimitReachRestartCount(0)
                    // The stored count goes from 0 to 4 over four soft actions. On the fifth
                    // trigger it is 4, so the hard action runs after a 30-second wait and the
                    // count returns to 0.
                    if(memoryPreferenceCount >= HARD_ACTION_LIMIT) {
                        if(Timber.treeCount > 0)
                            Timber.w("Memory limit reached too many times!")
                        setMemoryLimitReachedPref(0)
                        isWatching = false
                        delay(HARD_ACTION_TIME_DELAY)
                        onMemoryLimitReachedHardAction?.invoke()
                    } else {
                        setMemoryLimitReachedPref(++memoryPreferenceCount)
                        isWatching = false
                        // The soft action ends this job, so polling stays off until start is
                        // called again.
                        onMemoryLimitReachedSoftAction?.invoke()
                        return@launch
                    }
                }
                if(!isActive) {
                    isWatching = false
                    return@launch
                }
                delay(MEMORY_CHECK_DELAY)
            }
        }
    }

    fun stop() {
        if(Timber.treeCount > 0)
            Timber.i("Stopping memory watchdog!")
        isWatching = false
        coroutineContext.cancelChildren()
    }

    companion object {
        const val BASE_MEMORY_LIMIT = 0.7
        private const val MEMORY_CHECK_DELAY = 30000L
        private const val HARD_ACTION_TIME_DELAY = 30000L
        private const val HARD_ACTION_LIMIT = 4
    }
}
