/*
 * Keeps device time in step with network time servers. start() launches a finder loop that asks
 * the service provider for the fittest service every ten minutes and installs a handler for it on
 * the get-time controller. That controller calls back onTimestampObtained, which launches a job
 * that adjusts the system time and then broadcasts sync events. A one-second counter and the first
 * timestamp give the start-up time. The last sync state is sent to all observers whenever one is
 * added. terminate() cancels every job and detaches from the get-time controller.
 */
package info.velnonor.sync

import info.velnonor.log.Label
import info.velnonor.sync.api.TimeSyncApi
import info.velnonor.sync.common.State
import info.velnonor.sync.common.TimeService
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.sync.event.SyncInfoEvent
import info.velnonor.sync.event.SyncTimeEvent
import info.velnonor.sync.event.TimeDifferenceChangedEvent
import info.velnonor.utils.observable.IObservable
import info.velnonor.utils.observable.IObservableObject
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

class TimeSyncControllerImpl(
    private val coroutineScope: CoroutineScope,
    private val timeSyncConfiguration: TimeSyncConfiguration,
    private val setTimeController: SetTimeController,
    private val getTimeController: GetTimeController,
    private val getTimeHandlerFactory: GetTimeHandlerFactory,
    private val timeServiceProvider: TimeServiceProvider,
    private val observable: IObservableObject<TimeSyncController.Listener> = IObservableObject.create()
) : TimeSyncController,
    IObservable<TimeSyncController.Listener>,
    GetTimeController.Listener {

    companion object {
        private const val SERVICE_CHECK_INTERVAL = 600_000L // 10 min
    }

    /**
     * The only job that cancelRunningJobs cancels; each new search replaces it.
     */
    private var finderJob: Job? = null
    /**
     * Zero means not yet derived; onTimestampObtained sets it once, from the first timestamp.
     */
    private var startUpTimeValue: Long = 0L
    /**
     * Advances in 1000 ms steps, so the start-up time is only accurate to one second.
     */
    private var timeSinceStart = 0L
    private var currentState: State = State.UNKNOWN

    /**
     * Auto time sync stays enabled until the first timestamp arrives. The factory receives
     * callbacks so that handlers can report state changes and request a full restart.
     */
    init {
        // Counts the time elapsed since start until the first timestamp arrives
        coroutineScope.launch {
            while (isActive) {
                delay(1000)
                timeSinceStart += 1000
            }
        }.also { startUpTimeJob = it }

        getTimeController.addObserver(this)
        getTimeHandlerFactory.setCallbacks(::notifySyncInfoChange, ::restartTimeSync)
        setTimeController.setAndroidAutoTimeSyncEnabled(true)
    }

    override val startUpTime: Long
        get() = startUpTimeValue

    /**
     * Re-sends the stored state right after adding, so the new observer gets it at once; existing
     * observers receive it again.
     */
    override fun addObserver(observer: TimeSyncController.Listener) {
        observable.addObserver(observer)
        notifySyncInfoChange(currentState)
    }

    override fun removeObserver(observer: TimeSyncController.Listener) {
        observable.removeObserver(observer)
    }

    /**
     * Only extends the configured list; it does not restart the running search.
     */
    override fun addNtps(vararg urls: String) {
        timeSyncConfiguration.timeServiceUrlList += urls
    }

    private fun cancelRunningJobs() {
        finderJob?.cancel()
    }

    /**
     * A null result does nothing and is retried after the interval; a service for which the
     * factory gives no handler is likewise skipped.
     */
    private fun findFittestTimeService() {
        finderJob?.cancel()
        finderJob = coroutineScope.launch {
            while (isActive) {
                val service = timeServiceProvider.findFittestOrNull()
                when {
                    service is TimeService.None -> {
                        if (Timber.treeCount > 0) {
                            Timber.tag(Label.SYNC.toString()).d("There is no available time service!")
                        }
                        // stop() cancels finderJob, which is this coroutine, so the following
                        // delay throws cancellation and the loop ends.
                        stop()
                    }
                    service != null -> {
                        val serviceName = service.serviceName
                        if (serviceName != null) {
                            if (Timber.treeCount > 0) {
                                Timber.tag(Label.SYNC.toString()).d("Found time service: $serviceName")
                            }
                        }
                        val handler = getTimeHandlerFactory.createOrNull(service)
                        if (handler != null) {
                            getTimeController.setHandler(handler)
                            getTimeController.startPeriodicTimeFetch()
                        }
                    }
                }

                // Waits even after a handler is installed, so the fittest service is re-evaluated
                // every ten minutes.
                delay(SERVICE_CHECK_INTERVAL)
            }
        }
    }

    /**
     * Example: system clock 1000 and stored difference 250 give 1250.
     */
    override val currentTime: Long
        get() = System.currentTimeMillis() + lastSystemTimeDiff

    private val lastSystemTimeDiff: Long
        get() = setTimeController.lastSystemTimeDiff

    override fun onRestartSync() {
        restartTimeSync()
    }

    private fun notifyObserversOnTimeSet(timestamp: Long, difference: Long) {
        observable.notifyObservers {
            if (it is TimeSyncController.TimeSyncListener) {
                it.onSyncTimeEvent(
                    SyncTimeEvent(
                        timestamp = timestamp,
                        timeDifference = difference
                    )
                )
                it.onTimeDifferenceChangedEvent(
                    TimeDifferenceChangedEvent(
                        timeDifference = difference
                    )
                )
            }
        }
    }

    /**
     * Passed to the handler factory as a callback; the event is sent even when the state has not
     * changed.
     */
    internal fun notifySyncInfoChange(state: State) {
        storeState(state)

        val event = SyncInfoEvent(state)
        observable.notifyObservers {
            if (it is TimeSyncController.TimeSyncListener) {
                it.onSyncInfoEvent(event)
            }
        }
    }

    /**
     * Example: timestamp 1,700,000,010,000 arriving after 10,000 ms of counting gives a start-up
     * time of 1,700,000,000,000.
     */
    override fun onTimestampObtained(timestamp: Long) {
        if (startUpTime == 0L) {
            startUpTimeJob.cancel()
            startUpTimeValue = timestamp - timeSinceStart
        }
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SYNC.toString())
                .d("Time obtained: ${TimeSyncConfiguration.logTimeFormat.format(Date(timestamp))}")
        }

        // Once a network timestamp exists, the platform's own auto sync is switched off so it does
        // not compete.
        setTimeController.setAndroidAutoTimeSyncEnabled(false)

        startTimestampHandlerJob(timestamp)
    }

    private fun resetProperties() {
        timeServiceProvider.reset()
        getTimeController.reset()
    }

    /**
     * Cancelling and resetting before the new search ensures that no stale handler or provider
     * choice survives.
     */
    internal fun restartTimeSync() {
        cancelRunningJobs()
        resetProperties()

        // start sync mechanism
        findFittestTimeService()
    }

    /**
     * Time-change listeners are told before setTime runs, and sync listeners are told afterwards
     * with the difference that setTime returns.
     */
    private fun startTimestampHandlerJob(timestamp: Long) = coroutineScope.launch {
        // needs time change
        val timezoneOffset = setTimeController.setSystemTimeIfNeeded(timestamp)
        if (timezoneOffset) {
            observable.notifyObservers {
                if (it is TimeSyncController.TimeChangeListener) {
                    it.onTimeChanged()
                }
            }
        }

        val difference = setTimeController.setTime(timestamp)
        notifyObserversOnTimeSet(timestamp, difference)
    }

    private fun storeState(state: State) {
        if (currentState == state) {
            return
        }
        currentState = state
    }

    /**
     * Assigned in init through also, before any method can read it.
     */
    private lateinit var startUpTimeJob: Job

    override fun refreshServerUrl(url: String?) {
        url?.split("//")?.getOrNull(1)?.takeIf { timeSyncConfiguration.serverUrl != it }?.let { newUrl ->
            timeSyncConfiguration.serverUrl = newUrl
            restartTimeSync()
        }
    }

    override fun setApi(api: TimeSyncApi?) {
        getTimeHandlerFactory.api = api
    }

    override fun start() {
        findFittestTimeService()
    }

    /**
     * Unlike terminate, this keeps the start-up counter and the observer registration, so start()
     * can resume.
     */
    override fun stop() {
        cancelRunningJobs()
        resetProperties()
    }

    override fun terminate() {
        startUpTimeJob.cancel()
        cancelRunningJobs()
        resetProperties()
        getTimeController.removeObserver(this)
        setTimeController.terminate()
    }
}
