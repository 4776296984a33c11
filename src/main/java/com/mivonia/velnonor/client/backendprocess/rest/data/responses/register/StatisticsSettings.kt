/*
 * Gson-mapped statistics flags from the register response; proofOfDisplayEnabled is read from the
 * "displayTimeStatEnabled" key, and both flags default to true.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses.register

import com.google.gson.annotations.SerializedName

data class StatisticsSettings(

        @SerializedName("deviceMetricsEnabled")
        val deviceMetricsEnabled: Boolean = true,

        @SerializedName("displayTimeStatEnabled")
        val proofOfDisplayEnabled: Boolean = true
)
