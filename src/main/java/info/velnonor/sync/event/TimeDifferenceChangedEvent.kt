package info.velnonor.sync.event

/**
 * Used internally
 */
internal data class TimeDifferenceChangedEvent(
    val timeDifference: Long
)
