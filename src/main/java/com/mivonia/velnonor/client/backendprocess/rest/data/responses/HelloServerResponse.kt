/*
 * Response body holding one status string from the JSON "status" key.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses

import com.google.gson.annotations.SerializedName

data class HelloServerResponse(
    @SerializedName("status")
    val status: String,
) : ResponseBody
