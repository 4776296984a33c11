/*
 * Calls a webhook URL through the signage API on the IO dispatcher and only logs how the call
 * ended. setUrl must be called before runSignageApiTask. Without it, the webhookUrl getter throws
 * MissingArgumentException inside runCatching, so the task ends with no request and no log.
 */
package com.mivonia.velnonor.client.backendprocess.networkcall.calls

import com.mivonia.velnonor.client.backendprocess.common.networking.NetworkApiProvider
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.networkcall.SignageApiCall
import info.velnonor.network_core.networking.response.handleResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

class WebhookCall(
    private val networkApiProvider: NetworkApiProvider
) : SignageApiCall<Unit> {

    private var _webhookUrl: String? = null
    /**
     * Reading this before setUrl throws. setUrl can be called again to point the same instance at
     * another URL.
     */
    private val webhookUrl: String
        get() = _webhookUrl ?: throw MissingArgumentException("Webhook url is missing!")


    /**
     * This is only reached after webhookUrl was read inside the task, so reading it again here
     * does not throw.
     */
    private fun logError(e : Throwable?) {
        if (Timber.treeCount > 0) {
            Timber.w(e, "Something happened while calling webhook: $webhookUrl")
        }
    }

    override suspend fun runSignageApiTask() {
        withContext(Dispatchers.IO) {
            // Failures are kept in the returned result and not rethrown
            runCatching {
                val velnonorSignageApi = networkApiProvider.velnonorSignageApi
                val response = velnonorSignageApi.callWebhook(webhookUrl)

                response.handleResponse(
                    onSuccess = {
                        if (Timber.treeCount > 0) {
                            Timber.d(null as Throwable?, "Webhook call succeed!")
                        }
                    },
                    onApiError = {
                        logError(it.body)
                    },
                    onNetworkError = {
                        logError(it.error)
                    },
                    onUnknownError = {
                        logError(it.error)
                    })
            }
        }
    }

    /**
     * Returns this instance, so the URL can be set and the call run in one chain.
     */
    fun setUrl(url: String) = apply { _webhookUrl = url }
}
