/*
 * Describes one download to save: source URL, open byte stream, total length and optional range
 * length.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.storage

import java.io.InputStream

data class SaveFileEntity(
    val url: String,
    val fileInputStream: InputStream,
    val contentLength: Long,
    val isRangedRequest: Boolean = false,
    val rangeLength: Long = 0L
)
