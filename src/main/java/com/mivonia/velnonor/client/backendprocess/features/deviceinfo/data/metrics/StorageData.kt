package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Fields default to null; appStorage stays null, not false, when unset.
 */
data class StorageData(
    @JsonName("type")
    var type: String? = null,
    @JsonName("mount")
    var mount: String? = null,
    @JsonName("capacity")
    var capacity: Long? = null,
    @JsonName("appStorage")
    var appStorage: Boolean? = null
)
