/*
 * Keeps a list of WebView URLs that failed to load and, once per second on the main thread,
 * reloads each one until it loads or runs out of retries, then shows bundled offline content for
 * non-embedded views. addFailedUrl adds an entry and starts the loop when none is running.
 * checkIfUrlLoadWasSuccessful marks a match as expired so the loop drops it. Connectivity
 * callbacks set a flag that pauses retries while offline. The loop ends once the list is empty,
 * and destroy unregisters the observer and cancels running coroutines.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview

import android.webkit.WebView
import info.velnonor.utils.connectivity.ConnectivityMonitor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * An entry moves from NOT_TRIED to WAITING_FOR_NEXT_TRY after its first reload, then to EXPIRED
 * once retries run out or its load succeeds.
 */
class FailedUrlHandler(private val connectivityMonitor: ConnectivityMonitor) : CoroutineScope,
    ConnectivityMonitor.Listener {

    companion object {
        /**
         * An entry gets three reloads, one per tick, and on the tick after the third it switches
         * to offline content.
         */
        private const val MAX_RETRIES = 3
    }

    /**
     * SupervisorJob keeps a failed child coroutine from cancelling the scope's other children.
     */
    override val coroutineContext: CoroutineContext by lazy { Dispatchers.Default + SupervisorJob() }

    private var failedUrlRetryJob: Job? = null
    /**
     * Starts false, so no reloads happen until onNetworkConnection has been called.
     */
    private var isNetworkConnected = false

    private val failingList: MutableList<FailedUrlData> by lazy { ArrayList() }
    private val expiredList: MutableList<FailedUrlData> by lazy { ArrayList() }

    init {
        connectivityMonitor.addObserver(this)
    }

    private suspend fun loadOfflineContentIfNeeded(failedUrlData: FailedUrlData) {
        if (Timber.treeCount > 0) {
            Timber.w("Failed to load url: ${failedUrlData.url}, loading offline content…")
        }

        // Embedded views keep their current content and only the entry is expired.
        if (!failedUrlData.isEmbedded) {
            withContext(Dispatchers.Main) {
                failedUrlData.webView.run {
                    stopLoading()
                    loadUrl("file:///android_asset/offline/index.html")
                }
            }
        }

        failedUrlData.state = FailedUrlState.EXPIRED
    }

    private suspend fun retryUrl(failedUrlData: FailedUrlData) {
        // Skip retries while the network is down
        if (!isNetworkConnected) {
            return
        }

        failedUrlData.numberOfRetries++

        if (Timber.treeCount > 0) {
            Timber.d("(${failedUrlData.numberOfRetries}/$MAX_RETRIES) Reloading content after failed url load…")
        }

        withContext(Dispatchers.Main) {
            failedUrlData.webView.run {
                // For main webview use reload!
                if (!failedUrlData.isEmbedded) {
                    reload()
                }

                // For embedded webviews stop loading first and load previous url again
                else {
                    stopLoading()
                    loadUrl(failedUrlData.url)
                }
            }

            failedUrlData.state = FailedUrlState.WAITING_FOR_NEXT_TRY
        }
    }

    private fun startRetryFailedUrlJob() {
        failedUrlRetryJob = launch(Dispatchers.Main) {
            // Once the list empties, the job clears itself so that a later addFailedUrl can start
            // a new loop.
            while (failingList.size > 0) {
                // Wait one second between checks of the failed urls
                delay(1000L)

                failingList.forEach { failedUrlData ->
                    when (failedUrlData.state) {
                        FailedUrlState.NOT_TRIED -> retryUrl(failedUrlData)
                        FailedUrlState.WAITING_FOR_NEXT_TRY -> {
                            if (failedUrlData.numberOfRetries >= MAX_RETRIES) {
                                loadOfflineContentIfNeeded(failedUrlData)
                            } else {
                                retryUrl(failedUrlData)
                            }
                        }
                        // Expired entries are collected here and removed after the pass, because
                        // failingList is being iterated.
                        FailedUrlState.EXPIRED -> expiredList.add(failedUrlData)
                    }
                }

                failingList.removeAll(expiredList)
                expiredList.clear()
            }
            failedUrlRetryJob = null
        }
    }

    fun addFailedUrl(failedUrl: String, webView: WebView, isUrlEmbedded: Boolean) {
        if (Timber.treeCount > 0) {
            Timber.d("$failedUrl added to failed url list! Reload it as soon as possible.")
        }

        failingList.add(
            FailedUrlData(
                url = failedUrl, webView = webView, isEmbedded = isUrlEmbedded,
                state = FailedUrlState.NOT_TRIED)
        )
        // Only one retry loop runs at a time, and new entries join the running loop.
        if (failedUrlRetryJob == null) {
            startRetryFailedUrlJob()
        }
    }

    fun checkIfUrlLoadWasSuccessful(url: String) {
        // A matching non-embedded entry is marked as expired so the retry job drops it.
        failingList.find { it.url == url && !it.isEmbedded }?.run {
            if (Timber.treeCount > 0) {
                Timber.d("$url seems to be successfully loaded changing it's state to expired!")
            }
            state = FailedUrlState.EXPIRED
        }
    }

    fun destroy() {
        connectivityMonitor.removeObserver(this)
        failingList.clear()
        coroutineContext.cancelChildren()
    }

    /**
     * Matches embedded and non-embedded entries alike, unlike checkIfUrlLoadWasSuccessful.
     */
    fun isFailedUrlAlreadyAdded(failedUrl: String) = failingList.any { it.url == failedUrl }

    override fun onNetworkConnection() {
        isNetworkConnected = true
    }

    override fun onNetworkLost() {
        isNetworkConnected = false
    }
}
