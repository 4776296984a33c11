/*
 * JSON body for setting screen power, sent under the key power_on.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto

import com.google.gson.annotations.SerializedName

data class ScreenStateRequestBody(
    @SerializedName("power_on") val powerOn: Boolean
)
