package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field may be null, so a partially filled entry still constructs.
 */
data class NetworkData(
    @JsonName("ip")
    var ip: String? = null,
    @JsonName("mac")
    var mac: String? = null,
    @JsonName("type")
    var type: String? = null,
    @JsonName("name")
    var name: String? = null,
    @JsonName("bssid")
    var bssid: String? = null
)
