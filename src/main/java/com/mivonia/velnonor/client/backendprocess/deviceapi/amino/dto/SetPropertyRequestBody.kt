/*
 * JSON body pairing a system property key with its string value.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto

data class SetPropertyRequestBody(
    val key: String,
    val value: String
)
