package info.velnonor.sync.event

/**
 * Used internally
 */
internal data class GetServerTimeEvent(
    val timestamp: Long,
    val arrivedTime: Long,
    val ping: Long
)
