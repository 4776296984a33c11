/*
 * Gets the time from the configured server over HTTPS and returns its timeStamp field, or -1.
 * getServerTimeHttps calls the API and parses successful bodies. If a network error's cause chain
 * holds a certificate that is not yet valid, it builds a second Retrofit API on the configured
 * server URL and repeats the same path with it. When a positive timestamp arrives, the request's
 * round trip is stored as the last server ping.
 */
package info.velnonor.sync.handler

import info.velnonor.log.Label
import info.velnonor.network_core.networking.response.NetworkResponse
import info.velnonor.network_core.networking.response.NetworkResponseAdapterFactory
import info.velnonor.network_core.networking.response.handleResponse
import info.velnonor.sync.TimeSyncController
import info.velnonor.sync.api.TimeSyncApi
import info.velnonor.sync.common.State
import info.velnonor.sync.common.TimeSyncConfiguration
import info.velnonor.sync.common.UnsafeOkHttpClient

import java.security.cert.CertificateNotYetValidException

import kotlinx.coroutines.runBlocking

import org.json.JSONObject

import okhttp3.ResponseBody
import retrofit2.Retrofit
import timber.log.Timber
import retrofit2.converter.gson.GsonConverterFactory

class ServerTimeHandler(
    private val timeSyncConfiguration: TimeSyncConfiguration,
    private val api: TimeSyncApi?,
    syncInfoCallback: ((State) -> Unit)?
) : BaseGetTimeHandler(syncInfoCallback) {

    override suspend fun fetchTime(): Long {
        postSyncInfoOnce(State.SERVER)

        // Null comes from a null api or from an error that is not matched below, and it falls
        // through to the log and -1; a -1 from parsing is returned unchanged.
        getServerTimeHttps(api)?.let { return it }
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SYNC.toString()).e(null as Throwable?, "Couldn't get time from server!")
        }
        return -1;
    }

    private suspend fun getServerTimeHttps(timeSyncApi: TimeSyncApi?): Long? {
        val serverTimeRequestedTime = System.currentTimeMillis()
        var timestamp: Long? = null
        timeSyncApi
            ?.getServerTime()
            ?.handleResponse(
                onSuccess = {
                    timestamp = handleServerTimeSuccess(it, serverTimeRequestedTime)
                },
                onNetworkError = {
                    if (isDateNotValidException(it.error.cause)) {
                        if (Timber.treeCount > 0) {
                            Timber.tag(Label.SYNC.toString()).e(null as Throwable?, "Invalid System time!")
                        }
                        // onNetworkError is a plain lambda, so runBlocking is needed to call the
                        // suspending retry, and it blocks the calling thread until the retry
                        // finishes.
                        runBlocking {
                            timestamp = handleDateNotValidException()
                        }
                    }
                }
            )
        return timestamp;
    }

    private fun handleServerTimeSuccess(response: NetworkResponse.Success<ResponseBody>, serverTimeRequestedTime: Long): Long {
        return runCatching {
            val body = JSONObject(response.body.string())
            val timestamp = body.optLong("timeStamp", 0L)

            // A missing field or a value of zero or less gives -1; malformed JSON or a failed body
            // read is caught by runCatching and also gives -1.
            if (timestamp > 0) {
                // Measured from just before the request until after parsing, so a request sent at
                // 10,000 ms and parsed at 10,180 gives 180.
                TimeSyncController.lastServerPing = System.currentTimeMillis() - serverTimeRequestedTime
                return@runCatching timestamp
            }

            return@runCatching -1L
        }.getOrElse { -1 }
    }

    // Retries the request with a client that checks the certificates as of their own start date,
    // since the local clock is off
    private suspend fun handleDateNotValidException(): Long? {
        // If the client cannot be created, the retry returns -1 without sending a request.
        val unsafeOkHttpClient = UnsafeOkHttpClient.create() ?: return -1
        val api = Retrofit.Builder()
            .baseUrl("https://" + timeSyncConfiguration.serverUrl + "/public-api/device/")
            .client(unsafeOkHttpClient)
            .addCallAdapterFactory(NetworkResponseAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(TimeSyncApi::class.java)

        return getServerTimeHttps(api)
    }

    // Walks the cause chain looking for a certificate that is not yet valid
    private fun isDateNotValidException(throwable: Throwable?): Boolean {
        var exception = throwable is CertificateNotYetValidException
        var cause = throwable

        // Stops at the end of the chain or at a throwable that is its own cause, so a
        // self-referencing cause cannot loop forever.
        while (!exception && cause != null && cause.cause != cause) {
            exception = cause.cause is CertificateNotYetValidException
            cause = cause.cause
        }
        return exception
    }
}
