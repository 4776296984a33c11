/*
 * Optional username and password, bound by Gson to the JSON keys username and password.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.http.config

import com.google.gson.annotations.SerializedName

data class AuthCredentials(
    @SerializedName("username") val username: String?,
    @SerializedName("password") val password: String?
)
