/*
 * Returns the data source id from the content preferences unchanged; the payload is not read.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetDeviceDatasourceIdExecutor(private val velnonorPreferences: VelnonorPreferences): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        val dataSourceId = velnonorPreferences.contentProperties.dataSourceId

        // Either a null or an empty id, for example "", counts as missing and leads to
        // MissingProperty.
        if(dataSourceId?.isNotEmpty() == true) {
            return Either.Right(dataSourceId)
        }

        return Either.Left(Failure.MissingProperty)
    }

}
