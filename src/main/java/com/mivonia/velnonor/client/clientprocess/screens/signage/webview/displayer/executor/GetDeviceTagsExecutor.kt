/*
 * Returns the screen tags from the content preferences as one string, unchanged; the payload is
 * ignored.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

class GetDeviceTagsExecutor(private val velnonorPreferences: VelnonorPreferences): DisplayerCommandExecutor {

    override suspend fun execute(data: String?): Either<Failure, String> {
        val screenTags = velnonorPreferences.contentProperties.screenTags

        // Null or empty tags both count as missing and produce MissingProperty.
        if(screenTags?.isNotEmpty() == true) {
            return Either.Right(screenTags)
        }

        return Either.Left(Failure.MissingProperty)
    }

}
