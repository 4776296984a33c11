/*
 * Estimates frames per second from Choreographer frame timestamps: each doFrame call measures the
 * gap to the previous frame, refreshes lastMeasuredFps at most once a second, and reposts itself
 * until stop clears isRunning.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import android.view.Choreographer
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import java.util.concurrent.TimeUnit
import timber.log.Timber

@ServiceScope
class FpsSampler : Choreographer.FrameCallback {
    private var isRunning = true

    private var lastFrameTimeInMs = 0L
    private var lastFrameTimeUpdateTime = System.currentTimeMillis()

    /**
     * Starts at 60 until the first update; integer division means a 16 ms gap gives 62.
     */
    var lastMeasuredFps: Long = 60

    init {
        Timber.d("FpsSampler Created!")
    }

    override fun doFrame(frameTimeNanos: Long) {
        val frameTimeInMillis = TimeUnit.NANOSECONDS.toMillis(frameTimeNanos)
        // Zero marks that no earlier frame exists, so the first frame only records its time.
        if (lastFrameTimeInMs == 0L) {
            lastFrameTimeInMs = frameTimeInMillis
            if (isRunning) {
                Choreographer.getInstance().postFrameCallback(this)
            }
            return
        }

        // Update the FPS estimate at most once per second from the latest frame interval
        val frameTime = frameTimeInMillis - lastFrameTimeInMs
        if ((System.currentTimeMillis() - lastFrameTimeUpdateTime) >= 1000 && frameTime > 0) {
            lastMeasuredFps = 1000 / frameTime
            lastFrameTimeUpdateTime = System.currentTimeMillis()
        }

        lastFrameTimeInMs = frameTimeInMillis

        if (isRunning)
            Choreographer.getInstance().postFrameCallback(this)
    }

    fun stop() {
        isRunning = false
    }
}
