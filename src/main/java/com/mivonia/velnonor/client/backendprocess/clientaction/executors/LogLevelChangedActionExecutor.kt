/*
 * Applies a debug-logging switch from the action to two global flags: the one on
 * ContentChromeClient and the one on Logging.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.LogLevelChangedAction
import com.mivonia.velnonor.client.clientprocess.screens.signage.webview.ContentChromeClient

import info.velnonor.log.Logging

class LogLevelChangedActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // This bare cast smart-casts action for the following lines and throws ClassCastException
        // if another action type arrives.
        action as LogLevelChangedAction

        // Both flags get the same value, so they always end up matching after this call.
        ContentChromeClient.debugLogEnabled = action.isDebugEnabled
        Logging.isDebugEnabled = action.isDebugEnabled
    }
}
