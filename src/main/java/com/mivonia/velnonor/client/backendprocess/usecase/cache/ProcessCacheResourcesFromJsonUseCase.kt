package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

/**
 * Takes a [ResourcesToCache] object that contains a list of resources and their rotate rules
 * to determine which resources should be cached. Then calls [cache] to process these resources
 * in the background.
 */
class ProcessCacheResourcesFromJsonUseCase(
    private val cache: Cache,
    private val cacheResourcesParser: CacheResourcesParser,
    private val cacheResourceFileHandler: CacheResourceFileHandler
) : UseCase<Boolean, ProcessCacheResourcesFromJsonData>() {

    override suspend fun run(params: ProcessCacheResourcesFromJsonData): Either<Failure, Boolean> {
        // Parsing happens first, so an unparseable list stops the run before anything is saved.
        val allResources = cacheResourcesParser.parse(params.resourcesToCache)

        // The JSON is saved before rule processing, so it stays saved even when the rules fail
        // afterwards.
        if (params.storeResourceJson) {
            cacheResourceFileHandler.saveResourceJson(params.resourcesToCache)
        }

        // Any rule failure becomes RuleProcessingFailed and drops the original failure. Nothing is
        // cached in that case.
        val resources = cache.processRotateRules(allResources, params.resourcesToCache.rotateRules).rightOrNull
            ?: return Either.Left(CacheFailure.RuleProcessingFailed)
        // The caching result is passed back unchanged.
        return cache.cacheResources(resources, true)
    }
}
