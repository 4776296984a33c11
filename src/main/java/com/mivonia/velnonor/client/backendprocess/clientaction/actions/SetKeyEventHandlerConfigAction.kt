/*
 * Carries the keyboard emulator configuration as a string, read from the JSON key
 * keyboardEmulatorConfig and empty by default.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import info.velnonor.utils.extensions.empty
import com.google.gson.annotations.SerializedName

class SetKeyEventHandlerConfigAction(
    @SerializedName("keyboardEmulatorConfig")
    var keyboardEmulatorConfig: String = String.empty
) : IClientAction {
    override val actionName: String
        get() = "SET_KEY_EVENT_HANDLER_CONFIG"
}
