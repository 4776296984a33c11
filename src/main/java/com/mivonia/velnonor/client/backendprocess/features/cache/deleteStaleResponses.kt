/*
 * Picks the responses last accessed at least a week ago, keeps their input order, and hands only
 * those to the cache's water-mark deletion. It adds the reported number of deletions to the shared
 * IntRef total and returns Right(None).
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlin.jvm.internal.Ref.IntRef

/**
 * Delete stale files
 */
internal suspend fun deleteStaleResponses(
    responseList: List<CacheRotateResponse>,
    numberOfFilesRemoved: IntRef,
    cacheImpl: CacheImpl,
    usedContentFilesHashList: List<String>
): Either<Failure, UseCase.None> {
    // find files last accessed at least 7 days (in milliseconds) ago
    val filesLastEditIsAWeekAgo: MutableList<CacheRotateResponse> = mutableListOf()
    responseList.forEach {
        // The clock is read again for each item, so the cutoff can shift slightly across a long
        // list. Because the test is >=, an item accessed exactly 604800000 ms ago still counts as
        // stale.
        if (System.currentTimeMillis() - it.lastAccessTime >= 604800000L) {
            filesLastEditIsAWeekAgo.add(it)
        }
    }
    // delete stale files and monitor deleted files
    val currentDeletedFileCount = numberOfFilesRemoved.element
    val deletedFileCountFromThisPass = cacheImpl.deleteResourceWhileAboveWaterMark(
        usedContentFilesHashList,
        filesLastEditIsAWeekAgo
    )
    numberOfFilesRemoved.element = currentDeletedFileCount + deletedFileCountFromThisPass

    return Either.Right(UseCase.None())
}
