/*
 * Reports a log level change; the flag maps to the JSON key isDebugEnabled and defaults to false.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import com.google.gson.annotations.SerializedName

data class LogLevelChangedAction(

    @SerializedName("isDebugEnabled")
    var isDebugEnabled: Boolean = false

): IClientAction {

    override val actionName: String
        get() = "LOG_LEVEL_CHANGED"

}
