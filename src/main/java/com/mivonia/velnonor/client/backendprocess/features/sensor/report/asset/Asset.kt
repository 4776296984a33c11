/*
 * Base timing record for a watched item: presence is the span from first to last update, and
 * attention scales that span by the share of updates that were flagged as watching.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.report.asset

open class Asset {
    var firstSeenTime: Long = System.currentTimeMillis()
    var lastSeenTime: Long = System.currentTimeMillis()
    var attentionCounter: Int = 0
    var updateCounter: Int = 1

    open fun adjustStartTime(startTime: Long) {
        firstSeenTime = startTime
    }

    /**
     * Example: a span of 10000 ms with attentionCounter 3 and updateCounter 4 gives 7500 ms.
     * Because updateCounter starts at 1, the divisor is never zero.
     */
    val attentionTime: Long
        get() = ((lastSeenTime - firstSeenTime) * (attentionCounter.toDouble() / updateCounter)).toLong()
    val presenceDuration: Long
        get() = (lastSeenTime - firstSeenTime)

    open fun update(isWatching: Boolean) {
        lastSeenTime = System.currentTimeMillis()
        updateCounter++
        if (isWatching) {
            attentionCounter++
        }
    }
}
