/*
 * Action whose name defaults to EXIT_ALERT_MODE_ACTION but can be passed in.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

data class ExitAlertModeAction(
    override val actionName: String = "EXIT_ALERT_MODE_ACTION"
) : IClientAction
