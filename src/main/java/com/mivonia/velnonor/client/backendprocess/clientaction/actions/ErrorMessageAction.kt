/*
 * Carries an error message, read from the JSON key errorMessage and empty by default, under a
 * fixed action name.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import info.velnonor.utils.extensions.empty
import com.google.gson.annotations.SerializedName

data class ErrorMessageAction (

    @SerializedName("errorMessage")
    var message: String = String.empty
): IClientAction {

    override val actionName: String
        get() = "ERROR_MESSAGE"
}
