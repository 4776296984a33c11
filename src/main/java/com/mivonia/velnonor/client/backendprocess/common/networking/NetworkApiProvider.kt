/*
 * Routes backend server changes to the networking clients. setServerBaseUrl first hands the host
 * to the shared configuration. Only if the configuration accepts it as new does it tell the crash
 * handler and rebuild the signage API and the time sync API for the new URL. The URL getters read
 * straight through to the configuration, so they follow each accepted host change.
 */
package com.mivonia.velnonor.client.backendprocess.common.networking

import com.mivonia.velnonor.client.backendprocess.configuration.VelnonorBackendServiceConfiguration
import com.mivonia.velnonor.client.backendprocess.rest.VelnonorSignageApiDecorator
import com.mivonia.velnonor.client.common.crashlytics.CrashHandler
import info.velnonor.network_core.networking.NetworkCore
import info.velnonor.network_core.networking.RetrofitHasNotInstantiatedException
import info.velnonor.sync.TimeSyncController
import info.velnonor.sync.api.TimeSyncApi
import okhttp3.HttpUrl.Companion.toHttpUrl
import timber.log.Timber
import java.net.URL

class NetworkApiProvider constructor(
    private val velnonorBackendServiceConfiguration: VelnonorBackendServiceConfiguration,
    private val networkCore: NetworkCore,
    private val crashHandler: CrashHandler,
    private val timeSyncController: TimeSyncController,
    private val velnonorSignageApiDecorator: VelnonorSignageApiDecorator,
) {

    private val backendApiURL: String get() = velnonorBackendServiceConfiguration.backendApiURL

    /**
     * Each of these getters throws VelnonorBackendServiceConfigurationException until
     * setServerBaseUrl has stored a host.
     */
    val backendStorageApiURL: URL get() = velnonorBackendServiceConfiguration.backendStorageApiURL

    val baseUrl: String get() = velnonorBackendServiceConfiguration.baseUrl

    val updateURL: URL get() = velnonorBackendServiceConfiguration.updateURL

    val updateVersionFileURL: URL get() = velnonorBackendServiceConfiguration.updateVersionFileURL

    val velnonorSignageApi: VelnonorSignageApiDecorator get() = velnonorSignageApiDecorator

    /**
     * The signage API is rebuilt first, and only then is the time sync API created from
     * networkCore's Retrofit instance.
     */
    private fun createService(url: String) {
        velnonorSignageApiDecorator.createApi(url)
        createTimeSyncApi()
    }

    /**
     * Creates a new instance of the [TimeSyncApi] and registers it into the [TimeSyncController].
     */
    private fun createTimeSyncApi() {
        val timeSyncApi = networkCore.retrofitInstance.create(TimeSyncApi::class.java)
        timeSyncController.setApi(timeSyncApi)
    }

    fun setOnRetrofitError(onRetrofitError: () -> Unit) = velnonorSignageApiDecorator.setOnRetrofitError(onRetrofitError)

    fun setServerBaseUrl(baseUrl: String) {
        // Empty or unchanged hosts return here, leaving the crash handler and both APIs untouched.
        if (!velnonorBackendServiceConfiguration.setServerBaseUrl(baseUrl)) return
        crashHandler.setConnectedServer(baseUrl)
        val newBackendApiUrl = this.baseUrl

        try {
            val currentBaseUrl = networkCore.retrofitInstance.baseUrl()
            // A URL that toHttpUrl rejects throws IllegalArgumentException out of this method,
            // after the configuration and crash handler already hold it.
            val newBaseUrl = newBackendApiUrl.toHttpUrl()

            // HttpUrl equality compares the parsed URLs, so an unchanged Retrofit base URL skips
            // rebuilding.
            if (currentBaseUrl == newBaseUrl) {
                if (Timber.treeCount > 0) {
                    Timber.d("The base urls are the same, nothing to do…")
                }
            } else {
                createService(newBackendApiUrl)
            }
        } catch (e: RetrofitHasNotInstantiatedException) {
            // When no Retrofit instance exists yet, reading its base URL throws this exception,
            // and the services are built for the first time.
            createService(newBackendApiUrl)
        }
    }
}
