/*
 * Callback that forwards each displayer command-completed event to the controller; it behaves like
 * the OnStart handler but is a distinct type.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event.DisplayerCommandCompletedEvent

internal class DisplayerCommandCompletedOnStopHandler(private val controller: SignageController) :
    (DisplayerCommandCompletedEvent) -> Unit {

    override fun invoke(event: DisplayerCommandCompletedEvent) {
        controller.onDisplayerCommandCompletedEvent(event)
    }

}
