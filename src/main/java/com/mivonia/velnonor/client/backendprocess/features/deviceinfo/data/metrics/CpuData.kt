/*
 * Holds a processor description plus core and thread counts, each nullable and mapped by Gson to
 * its annotated key.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName

data class CpuData(
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("cores")
    var cores: Int? = null,
    @SerializedName("threads")
    var threads: Int? = null
)
