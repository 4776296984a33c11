/*
 * Describes one network entry with address, MAC, type, name and BSSID strings, each nullable and
 * mapped by Gson to its annotated key.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName

data class NetworkData(
    @SerializedName("ip")
    var ip: String? = null,
    @SerializedName("mac")
    var mac: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("bssid")
    var bssid: String? = null
)
