/*
 * Runs a one-shot countdown on a coroutine and tells observers when it starts and when it ends.
 * start launches a job that waits timeout milliseconds and then sends onFinishTimeout. stop
 * cancels the pending job, and refresh chains stop and start. Observer registration is delegated
 * to the injected observable, and the coroutine scope joins a lazily created SupervisorJob with
 * the given dispatcher.
 */
package com.mivonia.velnonor.client.common.timeout

import com.mivonia.velnonor.client.common.BackgroundDispatcher

import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.coroutines.CoroutineContext

class SimpleTimeoutWatcher(
    private val coroutineDispatcher: CoroutineDispatcher = with(BackgroundDispatcher) { Dispatchers.Background },
    private val observable: IObservableObject<TimeoutWatcher.Observer> = IObservableObject.create()
) : IObservable<TimeoutWatcher.Observer> by observable,
    TimeoutWatcher,
    CoroutineScope {
    // Read only when start launches a job, so changing it leaves a running countdown unchanged;
    // 30000 ms is 30 seconds.
    override var timeout: Long = DEFAULT_TIMEOUT

    private val parentJob by lazy { SupervisorJob() }

    override val coroutineContext: CoroutineContext
        get() = parentJob + coroutineDispatcher

    private var job: Job? = null

    override fun start() {
        // Without observers there is nobody to notify, so no timer is started
        if (observable.observers.isEmpty()) {
            return
        }
        // Cancelling the earlier job makes a second start restart the countdown, so only the
        // newest job sends onFinishTimeout.
        job?.cancel()
        job = launch {
            delay(timeout)
            observable.notifyObservers { onFinishTimeout() }
        }

        // Sent after the job is launched, to the observers registered at this moment.
        observable.notifyObservers { onStartTimeout() }
    }

    override fun stop() {
        // Returns early when no job has been launched since the last stop.
        job ?: return

        job?.cancel()
        job = null
    }

    // With no observers, stop cancels any countdown and start returns early, so nothing remains
    // running.
    override fun refresh() {
        stop()
        start()
    }

    companion object {
        const val DEFAULT_TIMEOUT = 30000L
    }
}
