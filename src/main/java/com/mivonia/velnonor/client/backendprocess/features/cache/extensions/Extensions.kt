package com.mivonia.velnonor.client.backendprocess.features.cache.extensions

import com.google.common.hash.Hashing
import java.nio.charset.StandardCharsets

/**
 * Encodes as UTF-8 first, so the result never depends on the platform default charset.
 */
fun String.hash(): String {
    return Hashing.sha256().hashString(this, StandardCharsets.UTF_8).toString()
}

/**
 * Function form of [String.hash], as called with the URL as argument.
 */
@JvmName("hashOf")
fun hash(value: String): String = value.hash()
