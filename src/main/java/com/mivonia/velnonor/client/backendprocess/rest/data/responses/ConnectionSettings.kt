/*
 * Holds a single string field, masterServerUrl, without a SerializedName annotation.
 */
package com.mivonia.velnonor.client.backendprocess.rest.data.responses

data class ConnectionSettings(
    val masterServerUrl: String
)
