/*
 * Asks the current GetTimeHandler for a timestamp in a coroutine loop and reports the results to
 * listeners. setHandler must come before startPeriodicTimeFetch, because a fetch with no handler,
 * or with a null result, notifies onRestartSync and ends the loop. A result of -1 is skipped, and
 * any other value goes to onTimestampObtained. reset drops the handler, so the next fetch ends the
 * loop the same way.
 */
package info.velnonor.sync

import info.velnonor.sync.handler.GetTimeHandler
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class GetTimeController(
    private val coroutineScope: CoroutineScope,
    private val observable: IObservableObject<Listener> = IObservableObject.create(),
) : IObservable<GetTimeController.Listener> by observable {

    companion object {
        // 2 minutes in ms
        const val TIME_FETCH_INTERVAL = 2 * 60 * 1000L
    }

    interface Listener {

        fun onTimestampObtained(timestamp: Long)

        fun onRestartSync()

    }

    private var handler: GetTimeHandler? = null
    private var getTimeJob: Job? = null

    /**
     * Returns false for -1 and true after a timestamp is notified, though the loop ignores this
     * result. Throwing CancellationException lets the launched coroutine end as cancelled rather
     * than failed.
     */
    private suspend fun fetchTime(): Boolean {
        val timeStamp: Long? = handler?.fetchTime()
        if (timeStamp == null) {
            observable.notifyObservers { onRestartSync() }

            // Cancel the periodic time fetch since synchronization has to be restarted.
            throw CancellationException("No service available!")
        }

        return when (timeStamp) {
            -1L -> false
            else -> {
                observable.notifyObservers { onTimestampObtained(timeStamp) }
                true
            }
        }
    }

    fun reset() {
        handler = null
    }

    fun setHandler(handler: GetTimeHandler) {
        this.handler = handler
    }

    fun startPeriodicTimeFetch() {
        // Cancelling the previous job first keeps a single fetch loop running when this is called
        // again.
        getTimeJob?.cancel()
        getTimeJob = coroutineScope.launch {
            while (isActive) {
                fetchTime()
                delay(TIME_FETCH_INTERVAL)
            }
        }
    }

}
