/*
 * Defines a time-sync controller that listeners subscribe to for time changes and sync events. It
 * also has start/stop/terminate lifecycle calls, API and NTP host setup, and a shared last server
 * ping.
 */
package info.velnonor.sync

import info.velnonor.sync.api.TimeSyncApi
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.sync.event.SyncInfoEvent
import info.velnonor.sync.event.SyncTimeEvent
import info.velnonor.sync.event.TimeDifferenceChangedEvent
import info.velnonor.utils.observable.IObservable
import java.text.SimpleDateFormat

interface TimeSyncController : IObservable<TimeSyncController.Listener> {
    /**
     * Marker type, so both listener kinds can share one observable.
     */
    interface Listener
    interface TimeChangeListener : Listener {
        fun onTimeChanged()
    }

    interface TimeSyncListener : Listener {
        fun onSyncInfoEvent(event: SyncInfoEvent)
        fun onSyncTimeEvent(event: SyncTimeEvent)
        fun onTimeDifferenceChangedEvent(event: TimeDifferenceChangedEvent)
    }

    fun start()

    fun stop()

    fun terminate()

    fun setApi(api: TimeSyncApi?)

    fun refreshServerUrl(serverUrl: String?)

    fun addNtps(vararg ntp: String)

    val currentTime: Long

    val startUpTime: Long

    companion object {
        val serverPing: Long get() = lastServerPing
        /**
         * Writable only inside the module; outside code reads it through serverPing.
         */
        internal var lastServerPing: Long = 0
        /**
         * Delegates to the configuration's shared formatter rather than creating its own.
         */
        val logTimeFormat: SimpleDateFormat get() = TimeSyncConfiguration.logTimeFormat
    }
}
