/*
 * Holds a compiled regex plus optional capture-group indices for id, event and value.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic

import java.util.regex.Pattern

data class GenericReaderSettings(
    val pattern: Pattern,
    val idGroupIndex: Int? = null,
    val eventGroupIndex: Int? = null,
    val valueGroupIndex: Int? = null,
)
