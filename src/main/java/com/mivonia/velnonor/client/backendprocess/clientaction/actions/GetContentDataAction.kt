/*
 * Requests content data, optionally for a sensor port that stays null unless set.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

class GetContentDataAction(var sensorPort: String? = null) : IClientAction {

    override val actionName: String
        get() = "GET_CONTENT_DATA"
}
