package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.google.gson.annotations.SerializedName

/**
 * Keep the SerializedName key spelling exactly as written so it matches the incoming data.
 */
data class HwComposerEnv(
    @SerializedName("DsiplayMode")
    val displayMode: DisplayMode?,
    @SerializedName("Version")
    val version: String?
)
