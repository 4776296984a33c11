/*
 * Tracks internet reachability by repeatedly opening a TCP connection to port 53 of a probe host
 * in a coroutine launched on construction. Each probe sets isInternetConnectionAvailable and
 * returns how long to wait before the next one, so checks slow down while online and speed up
 * while offline; the loop ends when the supplied scope is cancelled.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

@ServiceScope
class InternetConnectionSampler(private val coroutineScope: CoroutineScope) {

    var isInternetConnectionAvailable: Boolean = false
        private set

    init {
        Timber.d("Internet connection sampler started!")
        start()
    }

    private fun checkInternetConnection(): Long {
        return try {
            val socket = Socket()
            // The host to probe is a setting (system property), 8.8.8.8 unless set.
            val socketAddress = InetSocketAddress(System.getProperty("velnonor.internetCheckHost", "8.8.8.8"), 53)
            // Waits at most 1000 ms; a timeout or any other failure lands in the catch and counts
            // as offline.
            socket.connect(socketAddress, 1000)
            socket.close()
            isInternetConnectionAvailable = true
            BASE_CHECK_DELAY
        } catch (e: Throwable) {
            isInternetConnectionAvailable = false
            FAST_CHECK_DELAY
        }
    }

    private fun start() {
        coroutineScope.launch {
            while (isActive) {
                val sleepDuration = checkInternetConnection()
                delay(sleepDuration)
            }
        }
    }

    companion object {
        private const val BASE_CHECK_DELAY = 60000L // Wait 1m before the next check while internet is available
        private const val FAST_CHECK_DELAY = 10000L // Wait 10s before rechecking while internet is unavailable
    }

}
