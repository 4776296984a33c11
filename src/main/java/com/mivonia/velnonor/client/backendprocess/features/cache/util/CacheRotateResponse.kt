/*
 * Pairs one cached entry's hash and file path with its rotate threshold, rotate strategy and last
 * access time.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.util

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold

data class CacheRotateResponse(
    val hash: String,
    val filePath: String,
    val rotateThreshold: RotateThreshold,
    val rotateStrategy: RotateStrategy,
    val lastAccessTime: Long
)
