/*
 * Triggers the client API's takeHighResPreview for this action, without reading any data from the
 * action.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class TakeHighResPreviewActionExecutor : IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // No cast is made, so any action type sent here starts the preview.
        clientActionInterface.takeHighResPreview()
    }
}
