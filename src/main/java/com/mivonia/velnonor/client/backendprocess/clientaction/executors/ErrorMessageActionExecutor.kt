/*
 * Forwards the text carried by an error-message action to the client API's error-message callback,
 * without changing it.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.ErrorMessageAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class ErrorMessageActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The unchecked cast throws ClassCastException if any other action type reaches this
        // executor, so callers must pair it only with ErrorMessageAction.
        clientActionInterface.onErrorMessage(
            (action as ErrorMessageAction).message)
    }
}
