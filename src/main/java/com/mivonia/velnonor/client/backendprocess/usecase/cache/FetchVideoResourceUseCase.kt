/*
 * Turns the given string into a cache URL, fetches that resource through the cache and returns the
 * local path of the cached file, so callers get a file path rather than a remote address. A string
 * with no cache URL yields ResourceProcessingFailure without touching the cache.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox

class FetchVideoResourceUseCase(
    private val cache: Cache,
    private val toolBox: ToolBox
) : UseCase<String, String>() {
    override suspend fun run(params: String): Either<Failure, String> {
        val url = toolBox.urlTool.createCacheUrlOrNull(params)
            ?: return Either.Left(CacheFailure.ResourceProcessingFailure)
        // The request carries no headers and two flags set to true.
        val response = cache.fetchResource(CacheRequest(url, emptyMap(), true, true))
        val cachedResource = response.rightOrNull
        if (cachedResource == null) {
            // Failures are reported through handleError, and the cache's own Left is returned
            // unchanged.
            handleError(response.asLeft().failure)
            return response.asLeft()
        }
        return Either.Right(cachedResource.cachedFilePath)
    }
}
