/*
 * Holds device identification and display details as nullable strings. Gson maps each one to the
 * JSON key named in its @SerializedName.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.general

import com.google.gson.annotations.SerializedName

data class GeneralInfo(

    @SerializedName("version") var version: String? = null,
    @SerializedName("platform") var platform: String? = null,
    @SerializedName("osVersion") var osVersion: String? = null,
    @SerializedName("fwVersion") var firmwareVersion: String? = null,
    @SerializedName("model") var model: String? = null,
    @SerializedName("nativeResolution") var nativeResolution: String? = null,
    @SerializedName("webResolution") var webResolution: String? = null,
    @SerializedName("hostname") var hostname: String? = null,
    @SerializedName("wifiSSID") var wifiSSID: String? = null,
    @SerializedName("serialNumber") var serialNumber: String? = null,
    @SerializedName("hardwareId") var hardwareId: String? = null,

    )
