package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import info.velnonor.utils.extensions.empty
import com.google.gson.annotations.SerializedName as Zf0

/**
 * The message defaults to empty, so a missing value yields "" rather than null.
 */
data class ErrorMessageAction (

    @Zf0("errorMessage")
    var message: String = String.empty
): IClientAction {

    override val actionName: String
        get() = "ERROR_MESSAGE"
}
