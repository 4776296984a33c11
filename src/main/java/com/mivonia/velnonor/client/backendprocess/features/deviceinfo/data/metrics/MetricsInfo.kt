package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName as JsonName

data class MetricsInfo(
    @JsonName("maxMemory")
    var maxMemory: Long? = null,
    @JsonName("storage")
    var storageList: List<StorageData>? = null,
    @JsonName("cpu")
    var cpuData: CpuData? = null,
    @JsonName("network")
    var networkList: List<NetworkData>? = null,
    @JsonName("screens")
    var screensList: List<ScreenData>? = null

)
