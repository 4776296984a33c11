/*
 * Device attributes mapped to JSON with Gson. Each JSON key matches its property name, and every
 * field is nullable with a null default, so any subset can be set.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.other

import com.google.gson.annotations.SerializedName

/**
 * Keys missing from parsed JSON are left null, so readers must null-check each field before use.
 */
data class OtherInfo(
    @SerializedName("rooted")
    var rooted: Boolean? = null,
    @SerializedName("locked")
    var locked: Boolean? = null,
    @SerializedName("gpuInfo")
    var gpuInfo: String? = null,
    @SerializedName("updatable")
    var updatable: Boolean? = null,
    @SerializedName("brand")
    var brand: String? = null,
    @SerializedName("webViewVersion")
    var webViewVersion: String? = null,
    @SerializedName("flexVersion")
    var flexVersion: String? = null,
    @SerializedName("lastStartTime")
    var lastStartTime: Long? = null,
    @SerializedName("giadaDeviceId")
    var giadaDeviceId: String? = null,
    @SerializedName("debug")
    var debug: Boolean? = null,
    @SerializedName("firmwareStatus")
    var firmwareStatus: String? = null
)
