/*
 * Hands the keyboard emulator configuration from a set-key-event-handler-config action to the
 * client API as an obtained configuration.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.executors

import com.mivonia.velnonor.client.backendprocess.clientaction.IClientActionApi
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.SetKeyEventHandlerConfigAction

class SetKeyEventHandlerConfigActionExecutor: IClientActionExecutor {

    override fun execute(action: IClientAction, clientActionInterface: IClientActionApi) {
        // The configuration is forwarded as is, with no validation here; a wrongly routed action
        // type throws ClassCastException at the cast.
        clientActionInterface.onKeyEventHandlerConfigObtained(
            (action as SetKeyEventHandlerConfigAction).keyboardEmulatorConfig)
    }
}
