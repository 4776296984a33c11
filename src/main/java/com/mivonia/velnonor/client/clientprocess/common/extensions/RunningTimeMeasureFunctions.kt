package com.mivonia.velnonor.client.clientprocess.common.extensions

/** Measures the delta of the start system time vs. the end system time.
 */
inline fun measureTimeMillis(block: () -> Unit): Long {
    val start = System.currentTimeMillis()
    block()
    val end = System.currentTimeMillis()
    return end - start
}

/**
 * Returns the result with its wall-clock duration; currentTimeMillis follows the system clock, so
 * a clock change during the call skews the delta.
 */
inline fun <T> measureTimeMillisPair(function: () -> T): Pair<T, Long> {
    val start = System.currentTimeMillis()
    val result = function()
    val end = System.currentTimeMillis()
    return Pair(result, end - start)
}

/**
 * logging runs only after function returns normally; if function throws, no duration is reported.
 */
inline fun <T> measuredTimeMillis(function: () -> T, logging: (Long) -> Unit): T {
    val start = System.currentTimeMillis()
    val result = function()
    val end = System.currentTimeMillis()
    logging(end - start)
    return result
}
