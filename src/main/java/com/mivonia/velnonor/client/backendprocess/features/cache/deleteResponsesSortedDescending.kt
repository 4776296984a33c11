package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlin.jvm.internal.Ref.IntRef

/**
 * Same as delete responses except items to delete are pre-sorted by last access time, most recent first.
 *
 * Delete responses while above water mark
 */
internal suspend fun deleteResponsesSortedDescending(
    responseList: List<CacheRotateResponse>,
    numberOfFilesRemoved: IntRef,
    cacheImpl: CacheImpl,
    usedContentFilesHashList: List<String>
): Either<Failure, UseCase.None> {
    // sort files
    val sortedFiles = responseList.sortedByDescending {
        // This builds a new sorted list and leaves responseList unchanged; equal access times keep
        // their input order.
        it.lastAccessTime
    }

    // delete files and monitor deleted files
    val currentDeletedFileCount = numberOfFilesRemoved.element
    val deletedFileCountFromThisPass = cacheImpl.deleteResourceWhileAboveWaterMark(
        usedContentFilesHashList,
        sortedFiles
    )
    // Adds to the earlier total, so counts accumulate across passes in the shared IntRef.
    numberOfFilesRemoved.element = currentDeletedFileCount + deletedFileCountFromThisPass

    return Either.Right(UseCase.None())
}
