package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.google.gson.annotations.SerializedName as Zf0

/**
 * The outer wrapper holding the composer environment, which may be null.
 */
data class HwComposer(
    @Zf0("HwComposerEnv")
    val hwComposerEnv: HwComposerEnv?
)
