package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Property domain is bound to JSON key "domainUrl"; keep the annotation if renaming.
 */
data class Credential(
    @JsonName("domainUrl")
    val domain: String,
    @JsonName("userName")
    val userName: String,
    @JsonName("password")
    val password: String
)
