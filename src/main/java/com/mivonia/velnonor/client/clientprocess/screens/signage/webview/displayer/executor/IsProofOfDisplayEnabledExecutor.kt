/*
 * Reports the proof-of-display setting from the device settings as text, ignoring the data
 * argument.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure

class IsProofOfDisplayEnabledExecutor(
    private val preferences: VelnonorPreferences,
) : DisplayerCommandExecutor {

    /**
     * This always succeeds: whatever isProofOfDisplayEnabled returns for the argument true is
     * converted with toString and wrapped in Right.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        Right(
            preferences
                .deviceSettings
                .isProofOfDisplayEnabled(true)
                .toString(),
        )
}
