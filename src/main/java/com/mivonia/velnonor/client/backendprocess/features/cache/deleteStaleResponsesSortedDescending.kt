package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlin.jvm.internal.Ref.IntRef

/**
 * Delete stale files, passed on sorted by last access time, most recent first.
 */
internal suspend fun deleteStaleResponsesSortedDescending(
    responseList: List<CacheRotateResponse>,
    numberOfFilesRemoved: IntRef,
    cacheImpl: CacheImpl,
    usedContentFilesHashList: List<String>
): Either<Failure, UseCase.None> {
    // find files last accessed at least 7 days (in milliseconds) ago
    val postFilteredResponseList = responseList.filter {
        // Same seven-day threshold (604800000 ms); exactly seven days old counts as stale.
        System.currentTimeMillis() - it.lastAccessTime >= 604800000L
    }.sortedByDescending {
        // Stale files are handed over with the most recently accessed first; equal times keep
        // their input order.
        it.lastAccessTime
    }
    // delete stale files and monitor deleted files
    val currentDeletedFileCount = numberOfFilesRemoved.element
    val deletedFileCountFromThisPass = cacheImpl.deleteResourceWhileAboveWaterMark(
        usedContentFilesHashList,
        postFilteredResponseList
    )
    // Adds to the earlier total, so the same IntRef accumulates counts across passes.
    numberOfFilesRemoved.element = currentDeletedFileCount + deletedFileCountFromThisPass

    return Either.Right(UseCase.None())
}
