/*
 * Defines the contract for a resource cache: callers set a storage location, cache lists of
 * resources, apply rotate rules, clear or rotate the cache and fetch single resources. Most
 * operations suspend and report errors through Either with a Failure. Observers hear of state
 * changes through Listener.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.utils.ThreadSafeList
import com.mivonia.velnonor.client.backendprocess.features.cache.state.CacheState
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateRules

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.utils.observable.IObservableObject

/**
 * Observers registered through IObservableObject are typed to Listener, so each receives
 * onCacheStateChanged calls.
 */
interface Cache : IObservableObject<Cache.Listener> {

    interface Listener {
        fun onCacheStateChanged(cacheState: CacheState)
    }


    /**
     * This is the only mutable property, so implementations must expect callers to set it.
     */
    var clearCacheLock: Boolean

    val usedContentFileList: ThreadSafeList<String>

    suspend fun setUpCacheStorageLocation(
        storageLocation: String,
        onLocationCorrectionFinished: () -> Unit
    )

    fun changeNetworkState(isConnected: Boolean)

    /**
     * When cancelRunningJobs is left out it is true.
     */
    suspend fun cacheResources(
        resources: List<CacheResource>,
        showProgress: Boolean,
        cancelRunningJobs: Boolean = true
    ): Either<Failure, Boolean>

    suspend fun cancelCacheJobs()

    fun destroy(): Either<Failure, UseCase.None>

    /**
     * On success the caller receives a function rather than a value and chooses when to invoke it.
     */
    suspend fun clearCache(fileSizeLimit: Int): Either<Failure, () -> Unit>

    suspend fun applyRotateRulesForTheUsedFiles(rotateRules: List<RotateRules>)

    /**
     * appendToUsedContentFiles is false by default, so a caller must opt in explicitly.
     */
    suspend fun processRotateRules(
        resources: List<CacheResource>,
        rotateRules: List<RotateRules>,
        appendToUsedContentFiles: Boolean = false
    ): Either<Failure, List<CacheResource>>

    suspend fun rotateCache()

    suspend fun fetchResource(request: CacheRequest): Either<Failure, CacheResponse>
}
