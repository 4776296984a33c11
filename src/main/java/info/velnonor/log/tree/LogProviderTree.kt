/*
 * Hands every log call that passes the debug filter to a LogObservable as a timestamped LogRecord,
 * without touching the disk.
 */
package info.velnonor.log.tree

import info.velnonor.log.BaseTree
import info.velnonor.log.Label
import info.velnonor.log.LogObservable
import info.velnonor.log.LogRecord
import info.velnonor.log.Logging
import info.velnonor.log.Logging.LOG_LINE_TIME_FORMAT
import info.velnonor.log.Priority
import java.util.Date

internal class LogProviderTree(private val logObservable: LogObservable) : BaseTree() {

    override fun log(
        priority: Int,
        tag: String?,
        message: String,
        t: Throwable?
    ) {
        if ((!Logging.isDebugEnabled && priority < Priority.INFO.priority)) return

        // Tags that Label doesn't recognize fall back to Label.NONE, while the raw tag stays in
        // the record.
        val logTag = Label.labelOrNull(tag) ?: Label.NONE
        logObservable.notifyOnLogObtained(
            LogRecord(
                date = LOG_LINE_TIME_FORMAT.format(Date()),
                tag = tag,
                priority = priority,
                message = message,
                label = logTag
            )
        )
    }
}
