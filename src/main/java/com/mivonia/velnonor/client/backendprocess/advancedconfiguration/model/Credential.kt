package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

import com.google.gson.annotations.SerializedName

/**
 * Only domain carries a SerializedName key that differs from its property: "domainUrl".
 */
data class Credential(
    @SerializedName("domainUrl") val domain: String,
    @SerializedName("userName") val userName: String,
    @SerializedName("password") val password: String
)
