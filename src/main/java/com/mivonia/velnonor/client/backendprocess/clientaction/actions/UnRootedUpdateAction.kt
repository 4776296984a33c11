/*
 * Parameterless action identified only by its fixed name UN_ROOTED_UPDATE.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

class UnRootedUpdateAction: IClientAction {
    override val actionName: String
        get() = "UN_ROOTED_UPDATE"
}
