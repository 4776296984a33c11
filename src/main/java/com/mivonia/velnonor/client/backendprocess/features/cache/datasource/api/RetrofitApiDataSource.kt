/*
 * Runs cache resource checks over Retrofit. checkResource fails fast when offline, copies the
 * headers, sets User-Agent through createUserAgent, then executes CacheApi.checkResource
 * synchronously. Any HTTP status becomes Right, and any thrown exception becomes Left
 * NetworkConnection.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.api

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.common.networking.UserAgentProvider
import com.mivonia.velnonor.client.backendprocess.features.cache.util.header.HeaderNameEnum.USER_AGENT
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.utils.connectivity.ConnectivityMonitor
import retrofit2.Retrofit
import retrofit2.create

@ServiceScope
class RetrofitApiDataSource(
    retrofit: Retrofit,
    private val connectivityMonitor: ConnectivityMonitor,
    private val userAgentProvider: UserAgentProvider
) : ApiDataSource {
    /**
     * Built on first use, which happens only after the connectivity check passes.
     */
    private val cacheApi: CacheApi by lazy {
        retrofit.create<CacheApi>()
    }

    /**
     * Builds the outgoing User-Agent from the caller's value. With suffix S and OkHttp suffix O, a
     * missing or empty value gives 'S O' and 'App/1' gives 'App/1 S O'.
     */
    private fun createUserAgent(cacheHeaders: Map<String, String>): String {
        var userAgentHeaderValue = cacheHeaders[USER_AGENT.headerName]
        if (userAgentHeaderValue.isNullOrEmpty()) {
            userAgentHeaderValue = getUserAgentMergedSuffixes()
        } else {
            // suffix already present: only the OkHttp suffix is appended
            userAgentHeaderValue =
                if (userAgentHeaderValue.contains(this.userAgentProvider.userAgentSuffix)) {
                    "$userAgentHeaderValue ${this.userAgentProvider.userAgentOkHttpSuffix}"
                } else {
                    "$userAgentHeaderValue ${getUserAgentMergedSuffixes()}"
                }
        }
        return userAgentHeaderValue
    }

    private fun getUserAgentMergedSuffixes(): String =
        "${this.userAgentProvider.userAgentSuffix} ${this.userAgentProvider.userAgentOkHttpSuffix}"

    override fun checkResource(cacheApiRequest: CacheApiRequest): Either<Failure, CacheApiResponse> {
        if (!connectivityMonitor.isConnected) {
            return Either.Left(Failure.NetworkConnection)
        }
        // Copying keeps the caller's header map unmodified when User-Agent is overwritten.
        val headers = cacheApiRequest.headers?.toMutableMap() ?: mutableMapOf()
        // If building the value throws, this falls back to the bare merged suffixes.
        headers[USER_AGENT.headerName] = runCatching { createUserAgent(headers) }
            .getOrElse { getUserAgentMergedSuffixes() }
        return runCatching {
            val call = cacheApi.checkResource(
                url = cacheApiRequest.url,
                headers = headers
            )
            // Synchronous execute blocks the calling thread until the response arrives.
            val response = call.execute()
            val result = CacheResponseApiEntity(
                cacheApiRequest.url,
                response
            ).toCacheApiResponse()
            Either.Right(result)
        }.getOrElse {
            Either.Left(Failure.NetworkConnection)
        }
    }
}
