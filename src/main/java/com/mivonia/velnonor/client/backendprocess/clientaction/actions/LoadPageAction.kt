/*
 * Carries the URL of a page to load, an empty string by default.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import info.velnonor.utils.extensions.empty

class LoadPageAction(var url: String = String.empty) : IClientAction {

    override val actionName: String
        get() = "LOAD_PAGE"
}
