/*
 * Wraps one DisplayerCommandHandler.DisplayerCommandResult as an event value, so equal results
 * give equal events.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.event

import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.displayer.DisplayerCommandHandler

data class DisplayerCommandCompletedEvent(val displayerCommandResult: DisplayerCommandHandler.DisplayerCommandResult)
