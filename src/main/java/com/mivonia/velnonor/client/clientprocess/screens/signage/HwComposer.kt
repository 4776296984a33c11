/*
 * Wraps the optional HwComposerEnv object found under its serialized key.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.google.gson.annotations.SerializedName

data class HwComposer(
    @SerializedName("HwComposerEnv")
    val hwComposerEnv: HwComposerEnv?
)
