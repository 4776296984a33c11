/*
 * Carries a rapid preview duration and a minimum delay between previews, each -1 unless given.
 */
package com.mivonia.velnonor.client.backendprocess.clientaction.actions

import com.google.gson.annotations.SerializedName

data class TurnOnRapidPreviewModeAction(

    @SerializedName("duration")
    var duration: Long = -1,

    @SerializedName("minimumDelayBetweenPreviews")
    var minWaitTime: Long = -1
) : IClientAction {
    override val actionName: String
        get() = "TURN_ON_RAPID_PREVIEW_MODE"
}
