/*
 * Declares the single method every executor here implements: handle one action by calling into the
 * given client API.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

interface IClientActionExecutor {

    fun execute(action: IClientAction, clientActionInterface: IClientActionApi)
}
