package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Keep the Zf0 key spelling exactly as written so it matches the incoming data.
 */
data class HwComposerEnv(
    @Zf0("DsiplayMode")
    val displayMode: DisplayMode?,
    @Zf0("Version")
    val version: String?
)
