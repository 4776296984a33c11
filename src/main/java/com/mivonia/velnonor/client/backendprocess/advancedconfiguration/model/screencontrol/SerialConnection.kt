package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.google.gson.annotations.SerializedName as FieldName

/**
 * Port is a String; every other line setting is held as an Int.
 */
data class SerialConnection(
    @FieldName("baudrate")
    val baudrate: Int,
    @FieldName("dataBits")
    val dataBits: Int,
    @FieldName("flowControl")
    val flowControl: Int,
    @FieldName("parity")
    val parity: Int,
    @FieldName("port")
    val port: String,
    @FieldName("stopBits")
    val stopBits: Int
)
