/*
 * Registers a content page's resources while a device is being installed. It validates the content
 * URL, passes the resources to the JSON cache-processing use case, and turns that outcome into an
 * InstallDeviceUseCaseResult that carries the created URL. An unusable URL fails with
 * ResourceProcessingFailure. An empty cache list still succeeds, with the flag set to false. Any
 * other cache failure is reported as CacheProcessInterrupted.
 */
package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ProcessCacheResourcesFromJsonData
import com.mivonia.velnonor.client.backendprocess.usecase.cache.ProcessCacheResourcesFromJsonUseCase
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.utils.extensions.empty
import info.velnonor.wb_tools.ToolBox

import kotlinx.coroutines.coroutineScope

class CacheRegisterResourcesUseCase(
    private val processCacheResourcesFromJsonUseCase: ProcessCacheResourcesFromJsonUseCase,
    private val toolBox: ToolBox
) : UseCase<InstallDeviceUseCaseResult, CacheRegisterResourcesData>() {

    private suspend fun processCacheResources(resourcesToCache: ResourcesToCache): Either<Failure, Boolean> {
        // This default is returned unchanged if the callback is never invoked.
        var cacheResult: Either<Failure, Boolean> = Either.Right(false)
        // Passing this scope to execute ties its child coroutines to coroutineScope, which returns
        // only after those children finish, so the callback's assignment is done before
        // cacheResult is read.
        coroutineScope {
            processCacheResourcesFromJsonUseCase.execute(
                params = ProcessCacheResourcesFromJsonData(resourcesToCache, storeResourceJson = true),
                scope = this
            ) {
                cacheResult = it
            }
        }

        return cacheResult
    }

    override suspend fun run(params: CacheRegisterResourcesData): Either<CacheFailure, InstallDeviceUseCaseResult> {
        // A null from createContentUrlOrNull falls back to String.empty, and the check below
        // rejects an empty URL before any caching starts.
        val url = toolBox.urlTool.createContentUrlOrNull(params.contentUrl) ?: String.empty
        if (url.isEmpty()) return Either.Left(CacheFailure.ResourceProcessingFailure)

        val cachingData = params.cachingData

        // A Right is kept as success, and a missing right value counts as false. For example,
        // Right(true) gives InstallDeviceUseCaseResult(true, url).
        return when (val cacheResourceResult = processCacheResources(cachingData)) {
            is Either.Right -> Either.Right(InstallDeviceUseCaseResult(cacheResourceResult.rightOrNull ?: false, url))
            is Either.Left -> {
                // An empty cache list still counts as a successful registration
                if (cacheResourceResult.asLeft().failure == CacheFailure.CacheListEmpty) {
                    Either.Right(InstallDeviceUseCaseResult(false, url))
                } else {
                    // Every failure other than CacheListEmpty collapses into this one value, so
                    // the original cache failure is not passed to the caller.
                    Either.Left(CacheFailure.CacheProcessInterrupted)
                }
            }
        }
    }
}
