/*
 * Removes one media player by publishing an OnAction event with REMOVE for the uid carried in
 * data.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.features.mediaplayer.data.PlayerAction
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class RemovePlayerByIdExecutor(
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher,
) : DisplayerCommandExecutor {

    /**
     * The data string is passed through untouched as the uid. Only null is turned into
     * InvalidParameter, so an empty or unknown uid is still published as a removal.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        data
            ?.let { uid ->
                displayerCommandEventPublisher.fireEvent(
                    MediaPlayerEvent.OnAction(uid, PlayerAction.REMOVE),
                )
                // An empty string signals that the event was handed to fireEvent; it says nothing
                // about whether a player with that uid existed.
                Right(String.empty)
            }
            ?: Left(Failure.InvalidParameter)
}
