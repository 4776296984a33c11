/*
 * Carries a reboot reason, written to JSON under the key reason.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.qbic.api.request

import com.google.gson.annotations.SerializedName

data class RebootRequestBody(
    @SerializedName(value = "reason") val rebootReason: String
)
