/*
 * Lists the STRING and BYTE output formats and parses them from text.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.external

enum class OutputFormat {

    STRING,
    BYTE;

    companion object {

        /**
         * Matching is case-sensitive, so "Byte" or any unknown value falls back to STRING.
         */
        fun from(value: String): OutputFormat {
            return when (value) {
                "string" -> STRING
                "byte" -> BYTE
                else -> STRING
            }
        }
    }
}
