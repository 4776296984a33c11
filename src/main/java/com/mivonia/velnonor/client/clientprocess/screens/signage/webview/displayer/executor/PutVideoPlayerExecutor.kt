/*
 * Builds video player settings from the command string through the properties factory, publishes
 * them as a MediaPlayerEvent.Put and returns their uid as the result.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure

class PutVideoPlayerExecutor(
    private val mediaPlayerPropertiesFactory: MediaPlayerPropertiesFactory,
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher,
) : DisplayerCommandExecutor {

    /**
     * Null data gives InvalidParameter. A null from getVideoPlayerPropertiesFrom, or settings
     * whose uid is null, both fall through to the MissingProperty elvis operator. In both of those
     * cases no event is fired.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        data
            ?.let { commandString ->
                mediaPlayerPropertiesFactory
                    .getVideoPlayerPropertiesFrom(commandString)
                    ?.let { videoPlayerSettings ->
                        videoPlayerSettings.uid?.let { uid ->
                            displayerCommandEventPublisher.fireEvent(
                                MediaPlayerEvent.Put(videoPlayerSettings),
                            )
                            // The returned uid is the one taken from the parsed settings, so it
                            // matches the player named in the published Put event.
                            Right(uid)
                        }
                    }
                    ?: Left(Failure.MissingProperty)
            }
            ?: Left(Failure.InvalidParameter)
}
