/*
 * Gson-mapped install body; Gson writes deviceName under the JSON key "name", not under the
 * property name.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.requests

import com.google.gson.annotations.SerializedName

data class InstallByRuleRequestBody(
    @field:SerializedName("name") val deviceName: String,
    @field:SerializedName("installKey") val installKey: String,
) : RequestBody
