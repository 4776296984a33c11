/*
 * Carries a reader rule with its regex as text and compiles it into GenericReaderSettings.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external.generic

import java.util.regex.Pattern

data class GenericReaderSettingsDto(
    val pattern: String,
    val idGroupIndex: Int? = null,
    val eventGroupIndex: Int? = null,
    val valueGroupIndex: Int? = null,
) {

    /**
     * Pattern.compile throws PatternSyntaxException on an invalid regex, and the group indices are
     * copied unchanged without being checked against the pattern.
     */
    fun toGenericReadersSettings(): GenericReaderSettings {
        return GenericReaderSettings(
            pattern = Pattern.compile(pattern),
            idGroupIndex = idGroupIndex,
            eventGroupIndex = eventGroupIndex,
            valueGroupIndex = valueGroupIndex,
        )
    }
}
