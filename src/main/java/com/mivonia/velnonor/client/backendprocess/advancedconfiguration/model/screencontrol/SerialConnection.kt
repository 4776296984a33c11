/*
 * Gson-mapped serial link settings: a port name plus baud rate, data bits, flow control, parity
 * and stop bits, the last five held as Int values.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model.screencontrol

import com.google.gson.annotations.SerializedName

data class SerialConnection(
    @SerializedName("baudrate")
    val baudrate: Int,
    @SerializedName("dataBits")
    val dataBits: Int,
    @SerializedName("flowControl")
    val flowControl: Int,
    @SerializedName("parity")
    val parity: Int,
    @SerializedName("port")
    val port: String,
    @SerializedName("stopBits")
    val stopBits: Int
)
