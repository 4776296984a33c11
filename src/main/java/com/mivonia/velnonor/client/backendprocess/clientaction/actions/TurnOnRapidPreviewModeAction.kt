package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Both values default to -1, so an unset value differs from zero.
 */
data class TurnOnRapidPreviewModeAction(

    @Zf0("duration")
    var duration: Long = -1,

    @Zf0("minimumDelayBetweenPreviews")
    var minWaitTime: Long = -1
) : IClientAction {
    override val actionName: String
        get() = "TURN_ON_RAPID_PREVIEW_MODE"
}
