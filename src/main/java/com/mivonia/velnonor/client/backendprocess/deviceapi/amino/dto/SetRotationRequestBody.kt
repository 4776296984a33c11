/*
 * JSON body carrying the rotation value for the setRotation endpoint.
 */
package com.mivonia.velnonor.client.backendprocess.deviceapi.amino.dto

data class SetRotationRequestBody(
    val rotation: Int
)
