package com.mivonia.velnonor.client.clientprocess.common.preview

import android.graphics.Bitmap
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.clientprocess.common.di.activity.ActivityScope
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.utils.extensions.empty
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

/**
 * Drives preview captures on a schedule. NORMAL waits PERIOD_TIME between captures, and RAPID
 * waits a caller-given time. While disabled, every operation does nothing.
 */
@ActivityScope
class PreviewController(
    velnonorPreferences: VelnonorPreferences,
    private val scheduler: Scheduler,
    private val previewComponent: PreviewComponent
) : IPreviewController {

    /**
     * PERIOD_TIME is in milliseconds: 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    companion object {
        // == Constants ==
        const val PERIOD_TIME = 5L * 60L * 1000L
    }

    // == Variables ==
    private var isPreviewCreationPaused = false

    /**
     * Kept so that disabling preview can remove the pending task. It is not cleared afterwards.
     */
    private var schedulePreviewTaskId: String? = null

    private val previewModeMutex: Mutex = Mutex()
    /**
     * createPreview takes previewMutex before previewModeMutex. The mode changers take only
     * previewModeMutex, so the two locks are never taken in opposite orders.
     */
    private val previewMutex: Mutex = Mutex()

    private var currentPreviewMode: PreviewMode = PreviewMode.NORMAL
    private var previewDelay: Long = PERIOD_TIME
    private var isPreviewEnabled: Boolean = false

    init {
        isPreviewEnabled = velnonorPreferences.deviceSettings.isPreviewEnabled(true)
    }

    internal suspend fun changeToNormalMode() {
        if (!isPreviewEnabled) {
            return
        }

        if (Timber.treeCount > 0) {
            Timber.i(null as Throwable?, "Preview creation changed to Normal mode!")
        }

        previewModeMutex.withLock {
            currentPreviewMode = PreviewMode.NORMAL
        }

        previewDelay = PERIOD_TIME
        startScheduledPreviewCapture()
    }

    private suspend fun startScheduledPreviewCapture() {
        if (isPreviewCreationPaused || !isPreviewEnabled) {
            return
        }

        if (Timber.treeCount > 0) {
            Timber.d(null as Throwable?, "Starting scheduled preview creation with ${previewDelay}ms wait time!")
        }

        // REPLACE drops any pending task, so each call restarts the countdown and only one capture
        // is ever queued.
        schedulePreviewTaskId = scheduler.addUniqueTask(
            ScheduledPreviewTask::class.java,
            previewDelay,
            Scheduler.UniqueTaskPolicy.REPLACE
        )
    }

    override suspend fun changePreviewCaptureState(state: Boolean) {
        isPreviewEnabled = state

        if (state) {
            startScheduledPreviewCapture()
        } else {
            schedulePreviewTaskId?.let {
                scheduler.removeTaskById(it)
            }
        }
    }

    override suspend fun changeToRapidMode(waitTime: Long, duration: Long) {
        if (!isPreviewEnabled) {
            return
        }

        if (Timber.treeCount > 0) {
            Timber.i(null as Throwable?, "Preview creation changed to Rapid mode! Minimum wait time: ${waitTime}s. Duration: ${duration}s")
        }

        previewModeMutex.withLock {
            currentPreviewMode = PreviewMode.RAPID
        }

        // waitTime and duration arrive in seconds. For example, waitTime 10 gives a 10000 ms
        // delay.
        previewDelay = waitTime * 1000

        startScheduledPreviewCapture()

        // Once duration seconds pass, the controller falls back to NORMAL mode and the five-minute
        // delay.
        FallbackTimer.createAndStart(duration * 1000, {
            if (Timber.treeCount > 0) {
                Timber.i(null as Throwable?, "Rapid mode duration has expired. Changing back to Normal mode…")
            }
            changeToNormalMode()
        })
    }

    override suspend fun createCustomPreview(
        width: Int,
        height: Int,
        quality: Int,
        onPreviewCreated: suspend (preview: String) -> Unit
    ) {
        previewMutex.withLock {
            if (!isPreviewEnabled) {
                return@withLock
            }

            if (Timber.treeCount > 0) {
                Timber.i(null as Throwable?, "Creating custom preview picture: (width: $width, height: $height, quality: $quality)")
            }

            // Failures are only logged, so onPreviewCreated may never be called.
            runCatching {
                previewComponent.takeCustomPreview(width, height, quality, onPreviewCreated)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    override suspend fun createHighResPicture(onPreviewCreated: suspend (preview: String) -> Unit) {
        previewMutex.withLock {
            if (!isPreviewEnabled) {
                return@withLock
            }

            if (Timber.treeCount > 0) {
                Timber.i(null as Throwable?, "Creating high resolution picture!")
            }

            runCatching {
                previewComponent.take(true, currentPreviewMode, onPreviewCreated)
            }.onFailure {
                Timber.e(it)
            }
        }
    }

    override suspend fun createPreview(ignoreMode: Boolean, onPreviewCreated: suspend (preview: String) -> Unit) {
        previewMutex.withLock {
            val isRapidMode: Boolean
            previewModeMutex.withLock {
                isRapidMode = currentPreviewMode != PreviewMode.NORMAL
            }

            // In NORMAL mode a capture happens only when ignoreMode is set. Otherwise it returns
            // without scheduling the next capture.
            if (!isRapidMode && !ignoreMode) {
                return@withLock
            }

            if (isPreviewCreationPaused || !isPreviewEnabled) {
                return@withLock
            }

            previewComponent.take(false, currentPreviewMode, onPreviewCreated)
            // Chains the next capture using the current delay. This is skipped while paused or
            // disabled.
            startScheduledPreviewCapture()
        }
    }

    /**
     * Only sets the flag. A task that is already queued stays queued, and createPreview skips it.
     */
    override fun pauseScheduledPreviewCapture() {
        if (isPreviewCreationPaused || !isPreviewEnabled) {
            return
        }

        if (Timber.treeCount > 0) {
            Timber.i(null as Throwable?, "Scheduled preview creation is paused!")
        }

        isPreviewCreationPaused = true
    }

    override suspend fun resumeScheduledPreviewCapture() {
        if (!isPreviewCreationPaused || !isPreviewEnabled) {
            return
        }

        if (Timber.treeCount > 0) {
            Timber.i(null as Throwable?, "Scheduled preview creation is resumed!")
        }

        isPreviewCreationPaused = false

        // Pausing broke the capture chain, so resuming has to schedule it again.
        startScheduledPreviewCapture()
    }

    /**
     * Returns an empty string when preview is disabled or the capture fails.
     */
    override suspend fun createCustomPreview(width: Int, height: Int, quality: Int): String {
        return previewMutex.withLock {
            if (!isPreviewEnabled) {
                return@withLock String.empty
            }
            if (Timber.treeCount > 0) {
                Timber.i(null as Throwable?, "Creating custom preview picture: (width: $width, height: $height, quality: $quality)")
            }

            runCatching {
                previewComponent.takeCustomPreview(width, height, quality)
            }.onFailure {
                Timber.e(it)
            }.getOrDefault(String.empty)
        }
    }
}
