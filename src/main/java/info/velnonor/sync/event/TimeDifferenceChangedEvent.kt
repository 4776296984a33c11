package info.velnonor.sync.event

/**
 * Used internally
 */
data class TimeDifferenceChangedEvent(
    val timeDifference: Long
)
