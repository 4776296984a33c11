package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Here port is an Int, unlike the String port in SerialConnection.
 */
data class SocketConnection(
    @FieldName("address")
    val address: String,
    @FieldName("port")
    val port: Int
)
