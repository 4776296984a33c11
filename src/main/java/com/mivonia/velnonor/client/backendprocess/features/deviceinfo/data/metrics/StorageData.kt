/*
 * Describes one storage entry by type, mount point and capacity, plus an appStorage flag; every
 * field is nullable for Gson.
 */
package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName

data class StorageData(
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("mount")
    var mount: String? = null,
    @SerializedName("capacity")
    var capacity: Long? = null,
    @SerializedName("appStorage")
    var appStorage: Boolean? = null
)
