/*
 * Gson-mapped payload carrying a replacement URI list, which may be null.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.properties.json

import com.google.gson.annotations.SerializedName

data class ChangeUriPropertiesJson(
    @SerializedName("uriList")
    val uriList: List<String>?
)
