/*
 * Groups memory, storage, CPU, network and screen readings into one object that Gson maps to and
 * from JSON.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName

data class MetricsInfo(
    @SerializedName("maxMemory")
    var maxMemory: Long? = null,
    @SerializedName("storage")
    var storageList: List<StorageData>? = null,
    @SerializedName("cpu")
    var cpuData: CpuData? = null,
    @SerializedName("network")
    var networkList: List<NetworkData>? = null,
    @SerializedName("screens")
    var screensList: List<ScreenData>? = null

)
