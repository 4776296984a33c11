package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field defaults to null, so unreported CPU details stay null.
 */
data class CpuData(
    @JsonName("description")
    var description: String? = null,
    @JsonName("cores")
    var cores: Int? = null,
    @JsonName("threads")
    var threads: Int? = null
)
