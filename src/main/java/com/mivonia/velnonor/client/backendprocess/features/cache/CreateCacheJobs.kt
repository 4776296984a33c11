/*
 * Runs handleCacheResource for every filtered resource concurrently and reports whether any of
 * them flagged an important change.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive

/**
 * Returns only after all jobs finish; an empty list gives false.
 */
internal suspend fun CacheImpl.createCacheJobs(filteredResources: List<CacheResource>): Boolean{
    return coroutineScope { //inside here is handling of List
        var isImportantResourceChanged = false
        filteredResources.map { cacheResource ->
            async {
                // Only an exact true sets the flag; false or null leaves it unchanged.
                if(handleCacheResource(cacheResource) == true) {
                    isImportantResourceChanged = true
                }
                // Throws CancellationException if the scope was cancelled, so awaitAll fails
                // instead of returning a result.
                ensureActive()//result is async val. await after making all
            }
        }.awaitAll()
        return@coroutineScope isImportantResourceChanged
    }
}
