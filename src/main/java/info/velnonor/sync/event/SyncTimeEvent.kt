package info.velnonor.sync.event

import info.velnonor.sync.common.Constants

/**
 * Used internally
 */
data class SyncTimeEvent(
    val timestamp: Long,
    val sentTimestamp: Long = System.currentTimeMillis(),
    val timeDifference: Long = Constants.UNKNOWN_TIME
)
