/*
 * Turns the displayer's JSON cache description into a ResourcesToCache, expands it into a content
 * list with the parser, and has the Cache run the rotate rules over that list and cache the
 * result. Existing used files are rotated before the new rules are processed. Bad JSON or failed
 * rule processing returns a Left instead of caching.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.google.gson.Gson
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import timber.log.Timber

class ProcessDisplayerResourcesUseCase(
        private val gson: Gson,
        private val cache: Cache,
        private val cacheResourcesParser: CacheResourcesParser) : UseCase<UseCase.None, String>() {

    // Only the cached resources and rotate rules come from the displayer, the rest keeps its defaults
    private fun convertCacheJsonToResourceToCache(cacheJsonString: String): ResourcesToCache {
        // Malformed JSON makes this call throw; run wraps the conversion in runCatching, so the
        // throw becomes a failure result.
        val resources = gson.fromJson(cacheJsonString, DisplayerCacheResources::class.java)

        return ResourcesToCache(
                cacheOnceResources = resources.cachedResources,
                rotateRules = resources.rotateRules
        )
    }

    override suspend fun run(params: String): Either<Failure, UseCase.None> {
        Timber.d("Processing resources from the displayer. ($params)")

        // runCatching also catches errors from reading the parsed fields; on null, the return
        // inside the run block exits run() itself with ResourceProcessingFailure.
        val resourcesToCache = runCatching {
            convertCacheJsonToResourceToCache(params)
        }.getOrNull() ?: run {
            Timber.w("Unable to process cache resource Json! ($params)")
            return Left(CacheFailure.ResourceProcessingFailure)
        }

        val allContentList = cacheResourcesParser.parse(resourcesToCache)

        // Rotation happens only when used files already exist, and it comes before
        // processRotateRules, so existing files are handled under the new rules first.
        if (cache.usedContentFileList.isNotEmpty()) {
            cache.rotateCache()

            val rotateRules = resourcesToCache.rotateRules
            cache.applyRotateRulesForTheUsedFiles(rotateRules)
        }

        // A Left from processRotateRules loses its own failure value and becomes
        // RuleProcessingFailed.
        val replacementRuleResult = cache.processRotateRules(
                resources = allContentList,
                rotateRules = resourcesToCache.rotateRules,
                appendToUsedContentFiles = true
        ).getRightOrNull() ?: return Left(CacheFailure.RuleProcessingFailed)

        cache.cacheResources(replacementRuleResult, showProgress = false, cancelRunningJobs = false)
        return Right(None())
    }
}
