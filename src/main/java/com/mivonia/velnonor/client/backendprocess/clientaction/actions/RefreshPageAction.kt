/*
 * Requests a page refresh; force defaults to true unless given.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

data class RefreshPageAction(
    var force: Boolean = true) :
    IClientAction {

    override val actionName: String = "REFRESH_PAGE_ACTION"
}
