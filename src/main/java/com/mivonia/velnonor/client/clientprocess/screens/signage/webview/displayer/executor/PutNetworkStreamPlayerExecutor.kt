/*
 * Parses a network stream command string into player settings with the properties factory,
 * publishes them as a MediaPlayerEvent.Put and hands the settings' uid back as the result.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.factories.MediaPlayerPropertiesFactory
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure

class PutNetworkStreamPlayerExecutor(
    private val mediaPlayerPropertiesFactory: MediaPlayerPropertiesFactory,
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher,
) : DisplayerCommandExecutor {

    /**
     * Null data fails with InvalidParameter. If getNetworkStreamPlayerPropertiesFrom returns null,
     * or the settings have no uid, the trailing elvis operator turns either case into
     * MissingProperty. Only settings that carry a uid are published.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        data
            ?.let { commandString ->
                mediaPlayerPropertiesFactory
                    .getNetworkStreamPlayerPropertiesFrom(commandString)
                    ?.let { networkStreamPlayerSettings ->
                        networkStreamPlayerSettings.uid?.let { uid ->
                            displayerCommandEventPublisher.fireEvent(
                                MediaPlayerEvent.Put(networkStreamPlayerSettings),
                            )
                            // The uid is returned only after fireEvent, so a caller that receives
                            // it knows the Put event was published for exactly these settings.
                            Right(uid)
                        }
                    }
                    ?: Left(Failure.MissingProperty)
            }
            ?: Left(Failure.InvalidParameter)
}
