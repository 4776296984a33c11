/*
 * Removes every media player at once by publishing MediaPlayerEvent.RemoveAll.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.MediaPlayerEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Left
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class RemovePlayersExecutor(
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher,
) : DisplayerCommandExecutor {

    /**
     * data is checked only for null, and its content is otherwise unused. Null gives
     * InvalidParameter, while any other value, an empty string included, fires RemoveAll and
     * returns an empty string.
     */
    override suspend fun execute(data: String?): Either<Failure, String> =
        data
            ?.let {
                displayerCommandEventPublisher.fireEvent(MediaPlayerEvent.RemoveAll)
                Right(String.empty)
            }
            ?: Left(Failure.InvalidParameter)
}
