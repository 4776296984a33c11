/*
 * Clears the cache while clearCacheLock is set, then re-caches the resources listed in the saved
 * resources JSON so current content is reloaded. On success clearCache yields a callback, which
 * runs only after that reload. Each return path clears the lock first.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.log.Label

import timber.log.Timber

class ClearCacheUseCase(
    private val cache: Cache,
    private val cacheResourceFileHandler: CacheResourceFileHandler,
    private val cacheResourcesParser: CacheResourcesParser
) : UseCase<UseCase.None, Int>() {

    override suspend fun run(params: Int): Either<Failure, None> {
        cache.clearCacheLock = true

        val clearCacheResult = cache.clearCache(params)

        // A Left from clearCache is passed back unchanged, and the lock is released first.
        val onRequestProcessFinished = clearCacheResult.rightOrNull
            ?: return clearCacheResult.asLeft().also { cache.clearCacheLock = false }

        val cachedResourceJson = cacheResourceFileHandler.loadResourcesJson()

        // With no saved resources JSON, nothing is reloaded, but the callback still runs.
        if (cachedResourceJson != null) {
            Timber.tag(Label.CACHE.toString())
                .i("Reloading current content after cache clear.")

            val cacheResult = cache.cacheResources(cacheResourcesParser.parse(cachedResourceJson), true)

            // Only an interrupted re-cache aborts, and then the callback is skipped. Any other
            // failure from cacheResources is ignored and success is still returned.
            if (cacheResult is Either.Left && cacheResult.failure is CacheFailure.CacheProcessInterrupted) {
                cache.clearCacheLock = false
                return Either.Left(CacheFailure.CacheProcessInterrupted)
            }
        }

        onRequestProcessFinished()

        cache.clearCacheLock = false

        return Either.Right(None())
    }
}
