/*
 * Fetches a resource through the cache for a request marked as fetched by a WebView, forwarding
 * the caller's URL and headers, and converts the cached result into WebResourceResponseData. A
 * failed fetch is passed to handleError and its Left is returned unchanged, so the caller sees the
 * cache's own failure.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.clientprocess.common.cache.WebResourceResponseData

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.log.Label

import timber.log.Timber

class FetchWebResourceUseCase(private val cache: Cache) :
    UseCase<WebResourceResponseData, FetchWebResourceData>() {
    override suspend fun run(params: FetchWebResourceData): Either<Failure, WebResourceResponseData> {
        // The verbose log message and its URL template are built only when at least one Timber
        // tree is planted.
        if (Timber.treeCount > 0) {
            Timber.tag(Label.CACHE.toString()).v(null as Throwable?, "Fetching resource: ${params.url}")
        }

        val response = cache.fetchResource(
            CacheRequest(
                url = params.url,
                headers = params.requestHeaders,
                isFetchedByWebView = true
            )
        )
        val cachedResource = response.rightOrNull
        if (cachedResource == null) {
            handleError(response.asLeft().failure)
            return response.asLeft()
        }
        val responseData = cachedResource.toWebResourceResponseData()
        return Either.Right(responseData)
    }
}
