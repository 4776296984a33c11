/*
 * Gson-read triple of domain, user name and password; the Kotlin field domain is filled from the
 * JSON key domainUrl.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.usercommands.model.commands

import com.google.gson.annotations.SerializedName

data class Credential(
    @SerializedName("domainUrl")
    val domain: String,
    @SerializedName("userName")
    val userName: String,
    @SerializedName("password")
    val password: String
)
