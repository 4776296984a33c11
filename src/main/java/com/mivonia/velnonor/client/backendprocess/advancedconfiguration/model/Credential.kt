package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

import com.google.gson.annotations.SerializedName as Zf0

/**
 * Only domain carries a Zf0 name that differs from its property: "domainUrl".
 */
data class Credential(
    @Zf0("domainUrl") val domain: String,
    @Zf0("userName") val userName: String,
    @Zf0("password") val password: String
)
