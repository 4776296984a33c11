package com.mivonia.velnonor.client.backendprocess.features.deviceinfo.data.metrics

import unnamed.JsonName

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
