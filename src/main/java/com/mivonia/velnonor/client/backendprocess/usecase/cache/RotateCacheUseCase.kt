/*
 * Exposes Cache.rotateCache as a UseCase that takes and returns None; it returns Right every time,
 * so any problem in rotateCache can only surface as an exception.
 */
package com.mivonia.velnonor.client.backendprocess.usecase.cache

import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import info.velnonor.functional.Either
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase

class RotateCacheUseCase(
        private val cache: Cache
) : UseCase<UseCase.None, UseCase.None>() {

    override suspend fun run(params: None): Either<Failure, None> {
        cache.rotateCache()
        return Right(None())
    }
}
