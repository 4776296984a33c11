/*
 * Keeps a concurrent set of listeners, pushes each new log record to all of them, and remembers
 * the latest record so that a listener registered later receives it at once.
 */
package info.velnonor.log

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

class LogObservable {

	private val listeners by lazy {
		// Set view over a ConcurrentHashMap, so adding or removing listeners during notify raises
		// no ConcurrentModificationException, and registering the same listener twice keeps only
		// one entry.
		Collections.newSetFromMap(ConcurrentHashMap<Listener, Boolean>(1))
	}
	private var logRecord: LogRecord? = null

	private fun notify(block: (Listener) -> Unit) {
		listeners.forEach { listener -> block(listener) }
	}

	fun notifyOnLogObtained(logRecord: LogRecord) {
		// Only the most recent record is kept, so earlier records are never replayed.
		this.logRecord = logRecord
		notify { it.onLogObtained(logRecord) }
	}

	fun registerListener(listener: Listener) {
		listeners += listener
		// Replay the last record to the new listener
		logRecord?.let { record -> listener.onLogObtained(record) }
	}

	@Suppress("unused")
	fun unregisterListener(listener: Listener) {
		listeners.remove(listener)
	}

	interface Listener {
		fun onLogObtained(logRecord: LogRecord)
	}
}
