/*
 * Action whose name defaults to ENTER_ALERT_MODE_ACTION but can be passed in.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

data class EnterAlertModeAction(
    override val actionName: String = "ENTER_ALERT_MODE_ACTION"
) : IClientAction
