/*
 * Makes the Retrofit API callable without a User-Agent argument by forwarding each call with the
 * provider's current suffix. The Retrofit proxy is built lazily through createApi and kept in a
 * nullable field, so every request first resolves it through the signageApi getter. If no proxy
 * exists yet, the registered error callback runs and the call then throws instead of reaching the
 * network. Results pass through unchanged, so NetworkResponse handling stays with the callers.
 */
package com.mivonia.velnonor.client.backendprocess.rest

import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadRequestBody
import com.mivonia.velnonor.client.backendprocess.networkcall.MissingArgumentException
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.AudienceRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.BrightnessRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.InstallByRuleRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.InstallRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.PreviewRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.SyncDeviceInfoRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.VolumeRequestBody
import com.mivonia.velnonor.client.backendprocess.rest.data.requests.register.RegisterRequestBody

import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.RetrofitHasNotInstantiatedException

import okhttp3.MultipartBody

/**
 * Wraps VelnonorSignageApi so callers never pass the User-Agent. createApi must run before any
 * request, and setOnRetrofitError should be set before that first request.
 */
class VelnonorSignageApiDecorator(
    private val networkCore: NetworkCore,
    private val userAgentProvider: UserAgentProvider,
) {
    /**
     * Stays null until createApi runs, and is replaced on each later createApi call.
     */
    private var retrofitSignageApi: VelnonorSignageApi? = null
    private var retrofitErrorHandler: (() -> Unit)? = null
    /**
     * If no handler was registered, reading this throws MissingArgumentException, so a request
     * made before both setup steps fails with that exception rather than
     * RetrofitHasNotInstantiatedException.
     */
    private val onRetrofitError: (() -> Unit)
        get() = retrofitErrorHandler
            ?: throw MissingArgumentException("OnRetrofitError is missing!")

    /**
     * A getter, so the suffix is read again on every request rather than captured once at
     * construction.
     */
    private val userAgent: String
        get() = userAgentProvider.userAgentSuffix

    // Reports the missing Retrofit instance before failing the call.
    private val signageApi: VelnonorSignageApi
        get() {
            return retrofitSignageApi
                ?: run {
                    // Runs the callback only when no proxy exists; a throwing callback ends the
                    // call before the second exception.
                    onRetrofitError()
                    throw RetrofitHasNotInstantiatedException()
                }
        }

    fun setOnRetrofitError(onRetrofitError: () -> Unit) {
        retrofitErrorHandler = onRetrofitError
    }

    /**
     * Calling this again with another URL swaps the proxy, so calls that start afterwards go to
     * the new server.
     */
    fun createApi(serverUrl: String) {
        networkCore.createRetrofitInstance(serverUrl)
        // The interface is created from whatever instance networkCore holds after the call above,
        // so the two lines must stay in this order.
        retrofitSignageApi = networkCore.retrofitInstance.create(VelnonorSignageApi::class.java)
    }

    /**
     * Each wrapper resolves signageApi first, so any of them can trigger the missing-instance
     * path.
     */
    suspend fun getServerTime() = signageApi.getServerTime(userAgent)

    suspend fun install(installRequest: InstallRequestBody) = signageApi.install(userAgent, installRequest)

    suspend fun installDeviceByRule(installByRuleRequestBody: InstallByRuleRequestBody) =
        signageApi.installDeviceByRule(userAgent, installByRuleRequestBody)

    suspend fun brightness(brightnessRequest: BrightnessRequestBody) = signageApi.brightness(userAgent, brightnessRequest)

    suspend fun volume(volumeRequestBody: VolumeRequestBody) = signageApi.volume(userAgent, volumeRequestBody)

    suspend fun downloadFile(url: String) = signageApi.downloadFile(userAgent, url)

    suspend fun uploadPreview(previewRequest: PreviewRequestBody) = signageApi.uploadPreview(userAgent, previewRequest)

    suspend fun uploadPreviewV2(deviceId: String, highRes: Boolean, image: MultipartBody.Part) =
        signageApi.uploadPreviewV2(userAgent, deviceId, highRes, image)

    suspend fun getUpdateVersion(url: String) = signageApi.getUpdateVersion(userAgent, url)

    suspend fun downloadUpdate(url: String) = signageApi.downloadUpdate(userAgent, url)

    suspend fun log(deviceId: String, subscriptionId: String, log: MultipartBody.Part) =
        signageApi.log(userAgent, deviceId, subscriptionId, log)

    suspend fun insertAudience(audienceRequest: AudienceRequestBody) = signageApi.insertAudience(userAgent, audienceRequest)

    suspend fun register(registerRequest: RegisterRequestBody) = signageApi.register(userAgent, registerRequest)

    suspend fun helloServer() = signageApi.helloServer(userAgent)

    /**
     * The authorization string is passed through as given; no scheme prefix is added here.
     */
    suspend fun syncDeviceInfo(authorization: String, body: SyncDeviceInfoRequestBody) =
        signageApi.syncDeviceInfo(userAgent, authorization, body)

    suspend fun metrics(deviceId: String, statisticsUploadRequestBody: StatisticsUploadRequestBody) =
        signageApi.metrics(userAgent, deviceId, statisticsUploadRequestBody)

    /**
     * Shares the same User-Agent as the backend calls, even though the URL may point elsewhere.
     */
    suspend fun callWebhook(url: String) = signageApi.callWebhook(userAgent, url)
}
