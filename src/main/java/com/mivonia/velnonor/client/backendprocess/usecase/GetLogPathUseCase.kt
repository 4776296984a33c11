package com.mivonia.velnonor.client.backendprocess.usecase

import com.mivonia.velnonor.client.backendprocess.features.log.LogComponent
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.utils.extensions.empty

/**
 * Use case for getting the absolute path to the log zip file.
 * Yields an empty string when no zip file is available.
 *
 * @param logComponent a [LogComponent] which contains the log files.
 */
class GetLogPathUseCase(private val logComponent: LogComponent)
    : UseCase<String, UseCase.None?>() {

    /**
     * A missing zip maps to an empty string, so this never returns Left. Callers must check for an
     * empty path instead of a Failure.
     */
    override suspend fun run(params: UseCase.None?): Either<Failure, String> =
        Either.Right(logComponent.getZip(true)?.absolutePath ?: String.empty)
}
