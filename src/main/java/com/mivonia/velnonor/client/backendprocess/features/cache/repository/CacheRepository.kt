/*
 * Declares the cache operations: storing and fetching a resource from a CacheRequest, selecting
 * cached resources by rotate strategy or threshold, deleting by file name or size limit,
 * relocating storage and teardown. Operations that can fail return Either with a Failure on the
 * left.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.repository

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold
import info.velnonor.functional.Either
import info.velnonor.functional.Failure

/**
 * Outside callers reach caching through Cache, which CacheModule builds around this repository.
 */
interface CacheRepository {

    suspend fun cacheResource(cacheRequest: CacheRequest): Either<Failure, Boolean>

    suspend fun fetchResource(cacheRequest: CacheRequest): Either<Failure, CacheResponse>

    suspend fun getResourceByRotateStrategy(rotateStrategy: RotateStrategy):
            Either<Failure, List<CacheRotateResponse>>

    suspend fun getResourcesByRotateThreshold(rotateThreshold: RotateThreshold):
            Either<Failure, List<CacheRotateResponse>>


    suspend fun removeResource(fileName: String)

    suspend fun clearCache(fileSizeLimit: Int)

    /**
     * The callback signals that correcting the storage location for existing files has finished.
     */
    suspend fun setUpCacheStorageLocation(storageLocation: String, onLocationCorrectionFinished: () -> Unit)

    /**
     * The only member that does not suspend, so it can be called from teardown code outside a
     * coroutine.
     */
    fun destroy()
}
