/*
 * Describes a display mode parsed by Gson; every field is nullable because absent keys leave it
 * null.
 */
package com.mivonia.velnonor.client.clientprocess.screens.signage

import com.google.gson.annotations.SerializedName

data class DisplayMode(
    @SerializedName("Connector")
    val connector: List<Connector>?,
    @SerializedName("ConnectorCnt")
    val connectorCnt: Int?,
    @SerializedName("FbHeight")
    val fbHeight: String?,
    @SerializedName("FbWidth")
    val fbWidth: String?,
    @SerializedName("Mode")
    val mode: Int?
)
