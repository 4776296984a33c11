/*
 * Turns an HDMI stream command string into player settings through the properties factory,
 * publishes them as a MediaPlayerEvent.Put and returns the settings' uid to the caller.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure

class PutHdmiStreamPlayerExecutor(
    private val mediaPlayerPropertiesFactory: MediaPlayerPropertiesFactory,
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher,
) : DisplayerCommandExecutor {

    /**
     * There are three outcomes. Null data gives InvalidParameter. A null result from
     * getHdmiStreamPlayerPropertiesFrom, or settings without a uid, gives MissingProperty, because
     * the elvis operator below covers the whole inner chain. Otherwise the Put event is fired and
     * the uid is returned.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        data
            ?.let { commandString ->
                mediaPlayerPropertiesFactory
                    .getHdmiStreamPlayerPropertiesFrom(commandString)
                    ?.let { hdmiStreamPlayerSettings ->
                        hdmiStreamPlayerSettings.uid?.let { uid ->
                            displayerCommandEventPublisher.fireEvent(
                                MediaPlayerEvent.Put(hdmiStreamPlayerSettings),
                            )
                            // The event fires only after the uid is known to be non-null, so a
                            // MissingProperty result never follows a published Put.
                            Right(uid)
                        }
                    }
                    ?: Left(Failure.MissingProperty)
            }
            ?: Left(Failure.InvalidParameter)
}
