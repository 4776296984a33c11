/*
 * Response body with deviceId and activationCode strings, each read from the same-named JSON key.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses

import com.google.gson.annotations.SerializedName

data class InstallResponse(
    @SerializedName("deviceId")
    val deviceId: String,
    @SerializedName("activationCode")
    val activationCode: String

) : ResponseBody
