/*
 * Turns an unrooted-update action into one call to the client API's onUnRootedUpdate, ignoring the
 * action's contents.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class UnRootedUpdateExecutor : IClientActionExecutor {
    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        clientActionInterface.onUnRootedUpdate()
    }
}
