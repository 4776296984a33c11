package com.mivonia.velnonor.client.backendprocess.ipc

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

import kotlinx.coroutines.CancellableContinuation

/**
 * Bridges the cache-resources use case callback into a suspended caller waiting on a Boolean.
 */
class CacheResourcesContinuation(private val continuation: CancellableContinuation<Boolean>) :
    suspend (Either<Failure, UseCase.None>) -> Unit {
    override suspend fun invoke(it: Either<Failure, UseCase.None>) {
        // Resumes with true for Right and false for Left, so the caller can tell a failed cache from
        // a successful one.
        continuation.resume(it is Either.Right<*>, LogCacheErrorLambda)
    }
}
