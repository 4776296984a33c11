package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName as Json

/**
 * The tag "name" differs from the property name deviceName.
 */
data class InstallByRuleRequestBody(
    @field:Json("name") val deviceName: String,
    @field:Json("installKey") val installKey: String,
) : RequestBody
