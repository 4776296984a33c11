/*
 * Reports the license handler's current license type in its toString form; this command ignores
 * the payload and never returns a failure.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.license.LicenseHandler

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetLicenseTypeExecutor(private val licenseHandler: LicenseHandler): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        return Either.Right(licenseHandler.licenseType.toString())
    }

}
