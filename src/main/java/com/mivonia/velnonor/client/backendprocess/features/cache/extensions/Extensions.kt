package com.mivonia.velnonor.client.backendprocess.features.cache.extensions

import unnamed.KB
import java.nio.charset.StandardCharsets

/**
 * Encodes as UTF-8 first, so the result never depends on the platform default charset.
 */
fun String.hash(): String {
    return KB.a().a(this, StandardCharsets.UTF_8).toString()
}
