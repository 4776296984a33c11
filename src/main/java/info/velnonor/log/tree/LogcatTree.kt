/*
 * Prints logs to logcat with a source-location tag and keeps running counts of info, warning and
 * error messages that, unlike HyperLinkLogcatTree's, are never reset.
 */
package info.velnonor.log.tree

import info.velnonor.log.Logging
import info.velnonor.log.Priority
import timber.log.Timber

/**
 * Logcat tree that counts info, warning and error messages.
 */
internal class LogcatTree : Timber.DebugTree() {

    var counterInfo = 0
        private set
    var counterWarn = 0
        private set
    var counterError = 0
        private set

    val allLogCounters: Triple<Int, Int, Int>
        get() = Triple(counterInfo, counterWarn, counterError)

    override fun createStackElementTag(element: StackTraceElement) = "[C:" +
            element.fileName + "] [M:" + element.methodName + "()] [L:" + element.lineNumber + "]"

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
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
            // This branch is reached only when no counted priority matched, so info, warn, error
            // and assert messages always print, while others print only in debug mode.
            !Logging.isDebugEnabled -> {
                return
            }
        }
        super.log(priority, tag, message, t)
    }
}
