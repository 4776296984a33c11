/*
 * Wraps a client action for transport as a name plus a JSON string, which ClientActionParser later
 * turns back into the matching action class.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.clientaction.actions.IClientAction

class ClientActionBundle(
    @SerializedName("actionName")
    var actionName: String = "",
    @SerializedName("data")
    var data: String = ""
) {

    companion object {
        /**
         * newInstance needs a no-argument constructor, and the block runs before serializing, so
         * data holds only values set there or by defaults.
         */
        inline fun <reified T : IClientAction> createBundle(block: T.() -> Unit): ClientActionBundle {
            val clientAction = T::class.java.newInstance().apply(block)
            return ClientActionBundle(
                actionName = clientAction.actionName,
                data = Gson().toJson(clientAction)
            )
        }

        inline fun <reified T : IClientAction> createBundle(): ClientActionBundle {
            val clientAction = T::class.java.newInstance()
            return ClientActionBundle(
                actionName = clientAction.actionName,
                data = Gson().toJson(clientAction)
            )
        }
    }
}
