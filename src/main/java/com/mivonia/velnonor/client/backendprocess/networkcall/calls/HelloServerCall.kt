/*
 * Asks a server whether it is a signage server and returns true only when it answers the hello
 * request with the expected status text. setServerUrl must be called first, or the serverUrl
 * getter throws MissingArgumentException. That throw happens before the try block, so it reaches
 * the caller. The task points the provider at the URL and requests on Dispatchers.IO. Only the
 * success callback can set the result; API, network and unknown errors are just logged, and
 * exceptions inside the try are swallowed, so all of these yield false.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import com.mivonia.velnonor.client.backendprocess.rest.data.responses.HelloServerResponse
import info.velnonor.network_core.networking.response.handleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class HelloServerCall(
    private val networkApiProvider: NetworkApiProvider
) : SignageApiCall<Boolean> {
    /**
     * Stays null until setServerUrl runs; reading serverUrl before then throws.
     */
    private var _serverUrl: String? = null
    private val serverUrl: String
        get() = _serverUrl
            ?: throw MissingArgumentException("Server url is missing!")


    override suspend fun runSignageApiTask(): Boolean = withContext(Dispatchers.IO) {
        // Runs outside the try, so a missing URL or a failure here propagates instead of returning
        // false.
        networkApiProvider.setServerBaseUrl(serverUrl)

        // Written from the success callback, which runs before this function returns.
        var callResult = false

            try {
                networkApiProvider.velnonorSignageApi.helloServer().handleResponse<HelloServerResponse, Error>(
                    onSuccess = { response ->
                        callResult = response.body.status == SERVER_HELLO_MESSAGE
                        if (callResult && Timber.treeCount > 0)
                            Timber.d("Server is a signage server!")
                    },
                    onApiError = { response ->
                        if (Timber.treeCount > 0)
                            Timber.w("Something happened: ${response.code} - ${response.body.message}")
                    },
                    onNetworkError = { response ->
                        if (Timber.treeCount > 0)
                            Timber.w(response.error, "Network error")
                    },
                    onUnknownError = { response ->
                        if (Timber.treeCount > 0)
                            Timber.w(response.error, "Unknown error")
                    }
                )
            } catch (_: Throwable) { /* Catch exceptions from NetworkApiProvider here */
            }

        return@withContext callResult
    }

    /**
     * Returns this so the URL can be set and the task run in one chain.
     */
    fun setServerUrl(serverUrl: String): HelloServerCall {
        _serverUrl = serverUrl
        return this
    }

    companion object {
        /**
         * The status must equal this text exactly, with the same case and punctuation, for the
         * check to pass.
         */
        private const val SERVER_HELLO_MESSAGE: String = "Hello device, I am an MSD Velnonor Server!"
    }
}
