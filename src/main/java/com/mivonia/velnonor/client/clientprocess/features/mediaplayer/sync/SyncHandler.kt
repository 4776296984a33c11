/*
 * Keeps a media player's position locked to a wall-clock timeline, where the expected position is
 * the time elapsed since syncToTimestamp, wrapped modulo the summed period durations. start
 * launches a polling loop that waits for the ready state, compares the expected and current
 * positions, and then seeks, changes playback speed or restores normal speed. updateFullDuration
 * must load the period durations before the loop does any work. refreshParameters and
 * recalculateSyncToTimestampWithDifference set the anchor that the loop measures against.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.domain.VideoPlayerProperties
import com.mivonia.velnonor.client.common.BackgroundDispatcher
import info.velnonor.log.Label
import info.velnonor.sync.TimeSyncController
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import timber.log.Timber

class SyncHandler(private val syncableMediaPlayer: InternalSyncableMediaPlayer) : CoroutineScope {

    companion object {
        private const val NORMAL_PLAYBACK_SPEED = 1.0f
        private const val SHORT_WAIT_TIME = 200L
        private const val LONG_WAIT_TIME = 500L
    }

    /**
     * The supervisor job keeps one failed child from cancelling its siblings.
     */
    override val coroutineContext: CoroutineContext by lazy { with(BackgroundDispatcher) { Dispatchers.Background } + SupervisorJob() }

    private var isRunning: Boolean = false
    private var isEnabled: Boolean = false

    private var syncVideoJob: Job? = null

    /**
     * Pause between loop passes; setPlayerPosition switches it to the long value only after
     * restoring normal speed.
     */
    private var waitTime: Long = SHORT_WAIT_TIME
    private var syncToTimestamp: Long = 0
    private var timelineArray: Array<Long> = emptyArray()
    /**
     * Guards timelineArray between the loading coroutine in updateFullDuration and the sync loop.
     */
    private val timelineMutex = Mutex()


    fun isEnabled() = isEnabled

    /**
     * cancelChildren leaves the SupervisorJob active, so start can launch again afterwards.
     */
    fun destroy() {
        isRunning = false
        coroutineContext.cancelChildren()
    }

    /**
     * Moving the anchor earlier by difference makes the expected position later by the same
     * amount; for example, 200 shifts it 200 ms ahead.
     */
    fun recalculateSyncToTimestampWithDifference(difference: Long) {
        syncToTimestamp -= difference
    }

    fun refreshParameters(syncToTimestamp: Long, timeDifference: Long?, putVideoPlayerSendTime: Long) {
        // Transit estimate: the time elapsed since the send, with anything over 50 ms replaced by
        // 30 ms; a send time of -1 means no estimate.
        val sendDifference: Long? = if (putVideoPlayerSendTime != -1L && timeDifference != null) {
            (System.currentTimeMillis() - putVideoPlayerSendTime).takeIf { it <= 50L } ?: 30L
        } else {
            null
        }
        // Example: 10_000 - 2_000 + 20 ms elapsed gives 8_020; with 120 ms elapsed, the 30 ms
        // fallback gives 8_030.
        this.syncToTimestamp = if (sendDifference != null && timeDifference != null) {
            syncToTimestamp - timeDifference + sendDifference
        } else {
            syncToTimestamp
        }

        Timber.tag(Label.SYNC.toString()).d("Enabling video sync to${if (syncToTimestamp == 0L) " absolute time." else ": ${TimeSyncController.logTimeFormat.format(Date(this.syncToTimestamp))}"}")
    }

    fun setEnabled(videoPlayerProperties: VideoPlayerProperties) {
        // Only records the flag; start does not consult it.
        isEnabled = videoPlayerProperties.pageStartTimeInMillis >= 0
                && videoPlayerProperties.timeDifferenceInMillis != null
                && videoPlayerProperties.currentDisplayerSystemTimeInMillis > 0L
    }

    fun start() {
        Timber.tag(Label.SYNC.toString()).d("Video sync has started…")
        isRunning = true
        syncVideoJob = launch {
            syncableMediaPlayer.setPlaybackSpeed(NORMAL_PLAYBACK_SPEED)

            waitForReadyState()
            // Skips syncing if stop ran while this coroutine waited for the ready state.
            if (!isRunning) return@launch

            delay(waitTime)

            while (true) {
                // Snapshot taken under the lock; an empty array, before updateFullDuration
                // finishes or after stop, skips the pass.
                timelineMutex.withLock { timelineArray }.takeIf { it.isNotEmpty() }?.let { timelineArray ->
                    val timelineDuration = timelineArray.sum()
                    if (timelineDuration > 0) {
                        var requestedPosition = System.currentTimeMillis() - syncToTimestamp
                        // A negative offset, when the anchor lies in the future, is wrapped into
                        // range: with a duration of 10_000, -2_500 gives 7_500.
                        requestedPosition = if (requestedPosition > 0) {
                            requestedPosition % timelineDuration
                        } else {
                            (requestedPosition % timelineDuration + timelineDuration) % timelineDuration
                        }

                        val currentPosition = syncableMediaPlayer.getCurrentPosition()

                        // A positive difference means the player is behind the timeline.
                        setPlayerPosition(
                            difference = requestedPosition - currentPosition,
                            currentTime = requestedPosition,
                            timelineArray = timelineArray
                        )
                    }
                }

                if (!isRunning) break
                delay(waitTime)
            }
        }
    }

    fun stop() {
        if (!isRunning) return

        Timber.tag(Label.SYNC.toString()).d("Video sync has stopped!")
        isRunning = false
        syncVideoJob?.cancel()
        // Clearing the timeline makes a later start idle until updateFullDuration runs again.
        timelineArray = emptyArray()
    }

    fun updateFullDuration() {
        launch {
            // Durations are loaded only once the player is ready; until then the sync loop skips
            // every pass.
            waitForReadyState()

            timelineMutex.withLock {
                timelineArray = syncableMediaPlayer.getSourceTotalDurationArray()
            }
        }
    }

    private suspend fun waitForReadyState() {
        // 3 is the player's ready state
        while (syncableMediaPlayer.getPlayerState() != 3) {
            // Polls with no timeout, so callers stay suspended until the player reaches the ready
            // state.
            delay(50L)
        }
    }

    private suspend fun setPlayerPosition(difference: Long, currentTime: Long, timelineArray: Array<Long>) {
        val absDifference = abs(difference)
        // More than 1200 ms off: seek; 50 to 1200 ms: change speed; within 50 ms: restore normal
        // speed when needed. waitTime is left unchanged when no branch matches.
        when {
            absDifference > 1200 -> {
                val seekTo = calculatePosition(timelineArray = timelineArray, expectedPosition = currentTime)
                syncableMediaPlayer.seekToPositionOnPeriod(
                    periodIndex = seekTo.first,
                    position = seekTo.second
                )
                waitTime = SHORT_WAIT_TIME
            }
            absDifference in 50 until 1201 -> {
                val newPlaybackSpeed = if (difference > 0) {
                    // A player behind by 500 ms gets 0.5 * 0.4 + 1 = 1.2; behind by 1100 ms it
                    // gets 1.1 * 0.8 + 1 = 1.88.
                    absDifference / 1000f * calculatePlaybackSpeedMultiplier(absDifference) + NORMAL_PLAYBACK_SPEED
                } else if (difference < -50) {
                    0.75f
                } else {
                    NORMAL_PLAYBACK_SPEED
                }

                Timber.tag(Label.SYNC.toString()).d("Setting playback speed to $newPlaybackSpeed")

                syncableMediaPlayer.setPlaybackSpeed(newPlaybackSpeed)

                waitTime = SHORT_WAIT_TIME
            }
            // Reached only within 50 ms, so getCurrentSpeed is queried only in that case.
            syncableMediaPlayer.getCurrentSpeed() != NORMAL_PLAYBACK_SPEED && difference >= 0 -> {
                Timber.tag(Label.SYNC.toString()).d("Setting playback speed back to normal.")

                syncableMediaPlayer.setPlaybackSpeed(NORMAL_PLAYBACK_SPEED)

                waitTime = LONG_WAIT_TIME
            }
        }
    }

    /**
     * Find the exact index and position to match the [expectedPosition] on this [timelineArray].
     */
    private fun calculatePosition(
        timelineArray: Array<Long>,
        expectedPosition: Long,
    ): Pair<Int, Long> {
        // j holds the remainder still to place after subtracting each whole period already passed.
        var j = expectedPosition
        var index = 0
        // Example: periods [4000, 3000, 5000] and 5500 skip the first period (j = 1500) and return
        // (1, 1500); 4000 returns (1, 0), the start of the second period.
        for (i in timelineArray.indices) {
            val value = timelineArray[i]
            // The result will be always positive. This function is never called when expectedPosition < 0.
            // If expectedPosition == 0 it must not be set to the end of the period.
            if (j / value > 0) {
                index = i
                j -= value
            } else {
                return Pair(i, j % value)
            }
        }
        // A position at or past the sum lands at offset 0 of the last period.
        return Pair(index, 0)
    }

    /**
     * Calculates the speed multiplier for changing the playback speed based on the playback position difference.
     * Returns a value between 0.16 and 0.8
     */
    private fun calculatePlaybackSpeedMultiplier(playbackPositionDifference: Long): Float {
        // Larger gaps get larger multipliers; a 60 ms gap gives 0.06 * 0.16 + 1, about 1.01.
        return when (playbackPositionDifference) {
            in 1001..Long.MAX_VALUE -> 0.8f
            in 180..1000 -> 0.4f
            in 90..179 -> 0.2f
            else -> 0.16f
        }
    }
}
