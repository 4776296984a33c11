/*
 * Runs displayer commands asynchronously and reports each outcome as an event rather than a return
 * value. executeCommand launches a coroutine on the injected scope and gets a fresh executor from
 * DisplayerCommandExecutorFactory. It then hands the executor the raw data and publishes a
 * DisplayerCommandCompletedEvent tagged with the caller's callId, so the reply can be matched to
 * its request.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer

import com.mivonia.velnonor.client.clientprocess.common.di.presentation.PresentationScope
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandCompletedEvent
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandEventPublisher

import info.velnonor.functional.onFailure
import info.velnonor.functional.onSuccess

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@PresentationScope
class DisplayerCommandHandler(
    private val coroutineScope: CoroutineScope,
    private val displayerCommandExecutorFactory: DisplayerCommandExecutorFactory,
    private val displayerCommandEventPublisher: DisplayerCommandEventPublisher
) {

    /**
     * Both response and error default to null. The handler fills response on success and error on
     * failure, leaving the other one null.
     */
    data class DisplayerCommandResult(
        val callId: String,
        val commandType: String,
        val response: String? = null,
        val error: String? = null
    )

    fun executeCommand(callId: String, commandType: CommandType, data: String?): Job =
        coroutineScope.launch {
            val executor = displayerCommandExecutorFactory.getExecutorByType(commandType)
            executor.execute(data).onFailure {
                // error holds the failure's toString text, and commandType is the enum name, e.g.
                // "GET_TIME".
                displayerCommandEventPublisher.fireEvent(DisplayerCommandCompletedEvent(DisplayerCommandResult(callId, commandType.toString(), error = it.toString())))
            }.onSuccess {
                displayerCommandEventPublisher.fireEvent(DisplayerCommandCompletedEvent(DisplayerCommandResult(callId, commandType.toString(), response = it)))
            }
        }
}
