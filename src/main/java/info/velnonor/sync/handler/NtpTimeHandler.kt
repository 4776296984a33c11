/*
 * Gets the current time from an NTP server as the local clock plus the measured offset, or -1 on
 * failure. fetchTime creates the UDP client lazily and queries the host. calculateTimestamp then
 * validates the reply and stores the round-trip delay on the controller. I/O failures and invalid
 * replies share errorCounter, which throttles logging and triggers a restart; a valid reply resets
 * it.
 */
package info.velnonor.sync.handler

import info.velnonor.sync.common.Constants
import info.velnonor.log.Label
import info.velnonor.sync.TimeSyncController
import info.velnonor.sync.common.State

import java.io.IOException
import java.net.InetAddress

import org.apache.commons.net.ntp.NTPUDPClient
import org.apache.commons.net.ntp.TimeInfo
import timber.log.Timber

class NtpTimeHandler(
    private val url: String,
    private val restartCallback: (() -> Unit)?,
    syncInfoCallback: ((State) -> Unit)?
) : BaseGetTimeHandler(syncInfoCallback) {
    private var ntpClient: NTPUDPClient? = null
    private var errorCounter = 0

    override suspend fun fetchTime(): Long? {
        postSyncInfoOnce(State.NTP)

        // Stays -1 when an IOException is caught, so failures return -1 rather than null.
        var timestamp: Long? = -1
        try {
            if (ntpClient == null) {
                setNewNtpClient()
            }

            val timeInfo = ntpClient?.getTime(InetAddress.getByName(url), Constants.NTP_PORT)

            if (timeInfo == null) return -1

            timestamp = calculateTimestamp(timeInfo)

        } catch (e: IOException) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SYNC.toString())
                    .w(null as Throwable?, "Cannot get Time from Ntp server! $e, Recreating Ntp client…")
            }
            ntpClient?.close()
            // While the count is 0 or 1, the client is rebuilt; from 2 upward, each further I/O
            // error runs restartCallback instead.
            if (errorCounter < 2) {
                setNewNtpClient()
                errorCounter++
            } else {
                restartCallback?.invoke()
            }
        }
        return timestamp
    }

    private fun calculateTimestamp(timeInfo: TimeInfo): Long {
        timeInfo.computeDetails();

        if (!isValid(timeInfo)) {
            return -1;
        }

        val currentTime = System.currentTimeMillis();
        // The offset is server time minus local time, so local 1,000,000 ms with offset +250 gives
        // 1,000,250.
        val timestamp = currentTime + timeInfo.offset;

        timeInfo.delay?.let { TimeSyncController.lastServerPing = it }
        errorCounter = 0
        return timestamp
    }

    private fun isValid(timeInfo: TimeInfo): Boolean {
        return when {
            timeInfo.message.stratum == 0 -> {
                handleError("Received bad Ntp packet")
            }
            timeInfo.message.leapIndicator == 3 -> {
                handleError("Ntp clock not synchronized")
            }
            else -> {
                true
            }
        }
    }

    private fun handleError(message: String): Boolean {
        // Logs while the counter is 0 to 5, then only at multiples of fifteen, such as 15 and 30.
        if (errorCounter <= 5 || errorCounter % 15 == 0) {
            if (Timber.treeCount > 0) {
                Timber.tag(Label.SYNC.toString()).e(null as Throwable?, message)
            }
        }

        errorCounter++
        return false
    }

    private fun setNewNtpClient() {
        ntpClient = NTPUDPClient().apply { setDefaultTimeout(Constants.NTP_TIMEOUT) }
    }
}
