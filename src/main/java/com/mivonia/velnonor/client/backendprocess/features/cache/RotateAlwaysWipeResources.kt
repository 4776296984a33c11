/*
 * Deletes WIPE-strategy cache files that have not been accessed for at least seven days and that
 * removeFileIfUnused accepts.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.log.Label
import kotlin.jvm.internal.Ref
import timber.log.Timber

internal suspend fun CacheImpl.rotateAlwaysWipeResources(cacheResources: List<CacheRotateResponse>, usedContentFilesHashList: List<String>): Either<Failure, UseCase.None>{
    // Only the strategy is checked here; the threshold is not read.
    val alwaysWipeResources = cacheResources.filter { it.rotateStrategy == RotateStrategy.WIPE }
    // 7*24*60*60*1000 = 604,800,000 ms, which fits in an Int.
    val timeLimit = 7*24*60*60*1000
    // For example, a file last accessed 8 days ago has an age of 691,200,000 ms, which is at least
    // the limit, so it is kept for removal.
    val alwaysWipeResourcesOlderThanWeek = alwaysWipeResources.filter { System.currentTimeMillis() - it.lastAccessTime >= timeLimit } //alwayswipe threshold is 7 days
    // A Left is returned only when no candidate exists; zero actual removals still yields Right.
    if(alwaysWipeResourcesOlderThanWeek.isEmpty()) return Either.Left(Failure.BaseFailure("No ALWAYS WIPE Resources to rotate"))

    val removedFileCounter = Ref.IntRef()
    alwaysWipeResourcesOlderThanWeek.map { rotateResponse ->
        val wasRemoved: Boolean = removeFileIfUnused(usedContentFilesHashList, rotateResponse)
        // Counts only the files that removeFileIfUnused reports as removed.
        if(wasRemoved) removedFileCounter.element++
    }
    // Skips building the log message when no Timber tree is planted.
    if (Timber.treeCount > 0) {
        Timber.tag(Label.CACHE.toString()).d("Number of Always Wipe Resources removed: ${removedFileCounter.element}")
    }
    return Either.Right(UseCase.None())
}
