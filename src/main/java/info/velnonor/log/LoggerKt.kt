@file:JvmName("LoggerKt")

package info.velnonor.log

import timber.log.Timber

/**
 * Runs block only when a tree is planted, so work done just for logging is skipped otherwise.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun log(noinline block: () -> Unit) {
    if (Timber.treeCount > 0) {
        block()
    }
}

/**
 * Logs an info message with the given label. The message lambda runs only when a tree is planted.
 */
fun i(label: Label, t: Throwable? = null, message: () -> String) {
    Logger.infoWithTag(label, t, message)
}
