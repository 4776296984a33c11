/*
 * Converts each given URI into a cache URL and drops any that cannot be converted. The rest go to
 * the cache as cache-once resources, with no progress display and without cancelling jobs that are
 * already running.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceType

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Takes a list of resources as uri's, converts them to cache urls and passes them to [cache]
 * to be cached.
 */
class ProcessCacheResourcesFromUriListUseCase(
    private val cache: Cache,
    private val toolBox: ToolBox
) : UseCase<UseCase.None, List<String>>() {
    override suspend fun run(params: List<String>): Either<Failure, UseCase.None> {
        // coroutineScope waits for the launched child, so run returns only after cacheResources
        // finishes; its result is discarded and run always returns Right(None).
        coroutineScope {
            launch {
                val allResources = mutableListOf<CacheResource>()
                // An empty list, or one where no URI converts, still reaches cacheResources as an
                // empty list.
                params.mapNotNullTo(allResources) { it ->
                    toolBox.urlTool.createCacheUrlOrNull(it)?.let { url -> CacheResource(url = url, type = CacheResourceType.CACHE_ONCE) }
                }
                cache.cacheResources(allResources, showProgress = false, cancelRunningJobs = false)
            }
        }
        return Either.Right(UseCase.None())
    }
}
