/*
 * Asks the web view to reload its content by publishing WebViewEvent.Reload.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.executor

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.WebViewEvent

import info.velnonor.functional.Either
import info.velnonor.functional.Either.Right
import info.velnonor.functional.Failure
import info.velnonor.utils.extensions.empty

class ReloadContentExecutor(
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher,
) : DisplayerCommandExecutor {

    /**
     * The data argument is ignored, so this always fires the event and returns Right with an empty
     * string. There is no failure branch.
     */
    override suspend fun execute(data: String?): Either<Failure, String> {
        displayerCommandEventPublisher.fireEvent(
            WebViewEvent.Reload,
        )

        return Right(String.empty)
    }
}
