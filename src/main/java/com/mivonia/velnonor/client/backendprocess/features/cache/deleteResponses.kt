/*
 * Passes every given response, in its given order, to the cache's water-mark deletion and adds the
 * count that call reports to a shared IntRef counter. The code here never builds a Left.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import kotlin.jvm.internal.Ref.IntRef

/**
 * Delete responses while above water mark
 */
internal suspend fun deleteResponses(
    responseList: List<CacheRotateResponse>,
    numberOfFilesRemoved: IntRef,
    cacheImpl: CacheImpl,
    usedContentFilesHashList: List<String>
): Either<Failure, UseCase.None> {
    // delete files and monitor deleted files
    val currentDeletedFileCount = numberOfFilesRemoved.element
    val deletedFileCountFromThisPass = cacheImpl.deleteResourceWhileAboveWaterMark(
        usedContentFilesHashList,
        responseList
    )
    // The IntRef lets callers chain several passes and read one running total; each pass adds to
    // the count and never resets it.
    numberOfFilesRemoved.element = currentDeletedFileCount + deletedFileCountFromThisPass

    return Either.Right(UseCase.None())
}
