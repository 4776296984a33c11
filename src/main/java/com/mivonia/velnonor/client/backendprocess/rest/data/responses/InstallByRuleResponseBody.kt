/*
 * Response body holding only the device identifier from the "deviceId" key.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses

import com.google.gson.annotations.SerializedName

data class InstallByRuleResponseBody (
    @SerializedName("deviceId")
    val deviceId: String
) : ResponseBody
