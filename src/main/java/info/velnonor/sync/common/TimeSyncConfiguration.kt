/*
 * Holds mutable sync settings and progress, all defaulted so it can be built empty. The companion
 * lazily creates one shared time-of-day formatter, down to milliseconds, for log output.
 */
package info.velnonor.sync.common

import info.velnonor.utils.extensions.empty
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

data class TimeSyncConfiguration(
    var serverUrl: String = String.empty,
    var lastServerPing: Long = 0,
    var isTimeSyncStarted: Boolean = false,
    var timeServiceUrlList: List<String> = ArrayList()
) {
    companion object {
        internal val logTimeFormat by lazy {
            SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH)
        }
    }
}
