/*
 * Immutable value holder for a device's logo URL, name, install flag, server address, and IP
 * addresses packed into one string.
 */
package com.mivonia.velnonor.client.clientprocess.usecases.model

data class RecoveryHeader(
    val logoUrl: String,
    val deviceName: String,
    val installed: Boolean,
    val serverAddress: String,
    val ipAddresses: String
)
