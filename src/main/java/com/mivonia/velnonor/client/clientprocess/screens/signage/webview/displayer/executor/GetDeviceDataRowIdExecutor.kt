/*
 * Returns the data row id held in the content preferences, ignoring the payload, or
 * MissingProperty when there is none.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetDeviceDataRowIdExecutor(private val velnonorPreferences: VelnonorPreferences): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        val dataRowId = velnonorPreferences.contentProperties.dataRowId

        // The safe call with == true treats null and "" alike, so both fall through to the failure
        // below.
        if(dataRowId?.isNotEmpty() == true) {
            return Either.Right(dataRowId)
        }

        return Either.Left(Failure.MissingProperty)
    }

}
