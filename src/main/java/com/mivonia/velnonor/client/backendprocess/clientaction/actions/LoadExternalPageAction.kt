/*
 * Carries the URL of an external page to load, empty by default.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import info.velnonor.utils.extensions.empty

data class LoadExternalPageAction(
    var externalPageUrl : String = String.empty) : IClientAction {

    /**
     * Stored in a backing field rather than computed by a getter.
     */
    override val actionName: String = "LOAD_EXTERNAL_PAGE"
}
