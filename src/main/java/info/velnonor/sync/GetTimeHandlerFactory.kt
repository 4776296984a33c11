/*
 * Builds the GetTimeHandler that matches a TimeService. The server variant gets the configuration,
 * the current api and the sync info callback, while the NTP variant gets its URL plus the restart
 * and sync info callbacks. The api and the callbacks are read when a handler is built, so they
 * must be set before createOrNull, or null is passed instead.
 */
package info.velnonor.sync

import info.velnonor.sync.api.TimeSyncApi
import info.velnonor.sync.common.State
import info.velnonor.sync.common.TimeService
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.sync.handler.GetTimeHandler
import info.velnonor.sync.handler.NtpTimeHandler
import info.velnonor.sync.handler.ServerTimeHandler

class GetTimeHandlerFactory(private val timeSyncConfiguration: TimeSyncConfiguration) {

    var api: TimeSyncApi? = null

    private var syncInfoCallback: ((State) -> Unit)? = null
    private var restartCallback: (() -> Unit)? = null

    fun setCallbacks(syncInfoCallback: (State) -> Unit, restartCallback: () -> Unit) {
        this.syncInfoCallback = syncInfoCallback
        this.restartCallback = restartCallback
    }

    private fun createNtpTimeHandler(url: String): NtpTimeHandler? =
        NtpTimeHandler(url, restartCallback, syncInfoCallback)

    private fun createServerTimeHandler(): ServerTimeHandler? =
        ServerTimeHandler(timeSyncConfiguration, api, syncInfoCallback)

    /**
     * Any TimeService other than Server or Ntp yields null, so the caller gets no handler for it.
     */
    fun createOrNull(timeService: TimeService): GetTimeHandler? {
        return when (timeService) {
            TimeService.Server -> createServerTimeHandler()
            is TimeService.Ntp -> createNtpTimeHandler(timeService.url)
            else -> null
        }
    }

}
