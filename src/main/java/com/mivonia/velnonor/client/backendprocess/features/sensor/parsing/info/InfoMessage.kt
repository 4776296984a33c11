/*
 * Immutable holder of version, id and type strings, compared by value.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.parsing.info

data class InfoMessage(
    val version: String,
    val id: String,
    val type: String
)
