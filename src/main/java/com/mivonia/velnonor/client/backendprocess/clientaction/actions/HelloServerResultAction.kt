/*
 * Reports whether the server was reachable, false unless set, under a fixed action name.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

data class HelloServerResultAction (
    var reachable: Boolean = false
): IClientAction {

    override val actionName: String
        get() = "ON_HELLO_SERVER_RESULT"
}
