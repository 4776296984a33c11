/*
 * Gson-mapped network endpoint made of an address string and an Int port.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.google.gson.annotations.SerializedName

data class SocketConnection(
    @SerializedName("address")
    val address: String,
    @SerializedName("port")
    val port: Int
)
