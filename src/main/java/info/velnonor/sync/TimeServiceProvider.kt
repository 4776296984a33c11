/*
 * Finds the best reachable time source by probing NTP hosts from the configuration and ranking the
 * results by weight. findFittestOrNull probes all configured external hosts at the same time and
 * checks the server URL only when none of them gives an Ntp result. It returns a service only when
 * that service's weight is higher than the weight of the last one it returned. reset lowers the
 * stored weight again, so the next call can return a service.
 */
package info.velnonor.sync

import info.velnonor.sync.common.Constants
import info.velnonor.sync.common.TimeService
import info.velnonor.sync.common.TimeSyncConfiguration
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import org.apache.commons.net.ntp.NTPUDPClient
import java.io.IOException
import java.net.InetAddress

class TimeServiceProvider(private val timeSyncConfiguration: TimeSyncConfiguration) {
    /**
     * Weight of the last service returned; it starts at Unavailable's weight, so the first result
     * that outranks Unavailable is returned.
     */
    private var lastTimeServiceWeight: Int = TimeService.Unavailable.weight

    private suspend fun getExternalTimeServicesAsync() = coroutineScope {
        async {
            val deferredNtpTimeServices = timeSyncConfiguration
                .timeServiceUrlList
                .map {
                    async {
                        // false marks an external host, so a successful probe yields ExternalNtp
                        // rather than ServerNtp.
                        checkNtp(it, false)
                    }
                }

            deferredNtpTimeServices
                .awaitAll()
                .filterIsInstance<TimeService.Ntp>()
        }
    }

    private suspend fun getServerTimeServiceAsync() = coroutineScope {
        async {
            val serverUrl = timeSyncConfiguration.serverUrl
            // With no server URL configured, the server probe is skipped entirely.
            if (serverUrl.isEmpty()) {
                return@async TimeService.Unavailable
            }
            // A configured server that fails the NTP probe is still offered as plain Server.
            return@async when (checkNtp(serverUrl, true)) {
                is TimeService.Ntp -> TimeService.ServerNtp(serverUrl)
                else -> TimeService.Server
            }
        }
    }

    suspend fun findFittestOrNull(): TimeService? {
        val timeServices = mutableListOf<TimeService>()

        timeServices += getExternalTimeServicesAsync().await()
            .ifEmpty {
                listOf(getServerTimeServiceAsync().await())
            }

        return (timeServices
            .maxByOrNull { it.weight } ?: return TimeService.None)
            .let { service ->
                if (lastTimeServiceWeight < service.weight)
                    service
                else null
            }
            ?.also {
                lastTimeServiceWeight = it.weight
            }
    }

    private fun checkNtp(url: String, isBackend: Boolean): TimeService {
        // Up to four attempts; the first non-empty response ends the method, and IOExceptions only
        // move on to the next attempt.
        repeat(4) {
            val ntpClient = NTPUDPClient()
            ntpClient.setDefaultTimeout(Constants.NTP_TIMEOUT)
            try {
                ntpClient
                    .getTime(InetAddress.getByName(url), Constants.NTP_PORT)
                    .message
                    .datagramPacket
                    .toString().also { response ->
                        if (response.isNotEmpty()) {
                            // Non-local return: leaves checkNtp directly from inside repeat and
                            // also.
                            return if (isBackend) TimeService.ServerNtp(url) else TimeService.ExternalNtp(url)
                        }
                    }
            } catch (exception: IOException) {
                // failed attempt, try again
            } finally {
                // Runs on success, failure and early return alike, so each attempt's client is
                // closed.
                ntpClient.close()
            }
        }
        return TimeService.Unavailable
    }

    fun reset() {
        // Only ever lowers the stored weight back to Unavailable's.
        if (lastTimeServiceWeight > TimeService.Unavailable.weight)
            lastTimeServiceWeight = TimeService.Unavailable.weight
    }
}
