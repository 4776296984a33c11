/*
 * Returns the weather location stored in the content properties as the command result, and ignores
 * the data argument.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure

class GetWeatherLocationExecutor(
    private val velnonorPreferences: VelnonorPreferences,
) : DisplayerCommandExecutor {

    /**
     * A null value and an empty value both yield MissingProperty. A blank but non-empty value such
     * as " " still passes, because only the length is checked.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        velnonorPreferences.contentProperties.weatherLocation
            ?.takeIf { it.isNotEmpty() }
            ?.let { Right(it) }
            ?: Left(Failure.MissingProperty)
}
