package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Debug logging stays off unless isDebugEnabled is set to true.
 */
data class LogLevelChangedAction(

    @Zf0("isDebugEnabled")
    var isDebugEnabled: Boolean = false

): IClientAction {

    override val actionName: String
        get() = "LOG_LEVEL_CHANGED"

}
