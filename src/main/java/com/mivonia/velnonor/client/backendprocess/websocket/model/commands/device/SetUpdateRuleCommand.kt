package com.mivonia.velnonor.client.backendprocess.websocket.model.commands.device

import com.google.gson.annotations.SerializedName
import com.mivonia.velnonor.client.backendprocess.features.update.dto.UpdateRule
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand

/**
 * The payload is the rule itself ({cron, versionLimit}); rule rebuilds it in the form stored by
 * the register response.
 */
data class SetUpdateRuleCommand(
    @SerializedName("cron")
    val cron: String?,
    @SerializedName("versionLimit")
    val versionLimit: String?
) : WebSocketCommand {
    val rule: UpdateRule
        get() = UpdateRule(cron = cron, versionLimit = versionLimit)
}
