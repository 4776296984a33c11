/*
 * Chains a download with an install: the file that the download use case yields is passed through
 * carryOn to the install use case, whose result becomes this call's result.
 */
package com.mivonia.velnonor.client.backendprocess.features.update.usecase

import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.functional.carryOn

class DownloadAndInstallUpdateUseCase(
    private val downloadUpdateUseCase: DownloadUpdateUseCase,
    val installUpdateUseCase: InstallUpdateUseCase
) {

    suspend fun execute(): Either<Failure, UseCase.None> {
        return downloadUpdateUseCase
            .execute()
            .carryOn { file ->
                installUpdateUseCase.execute(file)
            }
    }
}
