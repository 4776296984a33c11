/*
 * Wraps cache job cancellation as a UseCase with no parameters that reports success once
 * cancelCacheJobs returns.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

class CancelCacheJobUseCase(private val cache: Cache) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        cache.cancelCacheJobs()
        return Either.Right(None())
    }
}
