/*
 * Turns a halt action into one call to the client API's haltAction, ignoring any data the action
 * carries.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class HaltActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The action argument is never cast or read, so any action type routed here triggers the
        // halt.
        clientActionInterface.haltAction()
    }
}
