/*
 * Counts info, warning and error messages and forwards calls to the debug logcat output. Its
 * counters reset whenever they are read, so each read gives the count since the previous read.
 */
package info.velnonor.log.tree

import info.velnonor.log.BaseDebugTree
import info.velnonor.log.Logging
import info.velnonor.log.Priority

/**
 * Logcat tree that counts info, warning and error messages.
 */
internal class HyperLinkLogcatTree(
    showMethodName: Boolean = true
) : BaseDebugTree(showMethodName) {

    private var counterInfo = 0
    private var counterWarn = 0
    private var counterError = 0

    /**
     * Reading this zeroes all three counters, in the order info, warn, error.
     */
    val allLogCounters: Triple<Int, Int, Int>
        get() = Triple(getCounterInfo(), getCounterWarn(), getCounterError())

    // each counter getter returns the count and resets it to zero
    fun getCounterError(): Int {
        val cache = counterError
        counterError = 0
        return cache
    }

    fun getCounterInfo(): Int {
        val cache = counterInfo
        counterInfo = 0
        return cache
    }

    fun getCounterWarn(): Int {
        val cache = counterWarn
        counterWarn = 0
        return cache
    }

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        // Counting happens before the debug filter below, and ASSERT adds to the error count.
        when {
            priority == Priority.INFO.ordinal -> {
                counterInfo++
            }
            priority == Priority.WARN.ordinal -> {
                counterWarn++
            }
            priority == Priority.ERROR.ordinal -> {
                counterError++
            }
            priority == Priority.ASSERT.ordinal -> {
                counterError++
            }
        }

        // Without debug mode, priorities below INFO are counted where they match but are not
        // printed.
        if ((!Logging.isDebugEnabled && priority < Priority.INFO.priority)) return

        super.log(priority, tag, message, t)
    }
}
