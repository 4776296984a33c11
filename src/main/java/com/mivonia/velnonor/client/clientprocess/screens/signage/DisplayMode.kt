package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Every field may be null, and the frame buffer sizes are strings, not numbers.
 */
data class DisplayMode(
    @Zf0("Connector")
    val connector: List<Connector>?,
    @Zf0("ConnectorCnt")
    val connectorCnt: Int?,
    @Zf0("FbHeight")
    val fbHeight: String?,
    @Zf0("FbWidth")
    val fbWidth: String?,
    @Zf0("Mode")
    val mode: Int?
)
