/*
 * Typed form of a cache row that callers use: rotation rules are enums and headers are non-null.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold
import okhttp3.Headers

data class CacheDatabaseEntity(
    val hash: String,
    val filePath: String,
    val headers: Headers,
    val rotateStrategy: RotateStrategy,
    val rotateThreshold: RotateThreshold,
    val lastAccessTime: Long,
    val isRedirect: Boolean,
    val statusCode: Int
) {
    /**
     * Enums are stored by their names, so renaming a RotateStrategy or RotateThreshold constant
     * makes older rows read back as the defaults chosen in toCacheDatabaseEntity.
     */
    fun toCacheEntity(): CacheEntity {
        return CacheEntity(
            hash = hash,
            filePath = filePath,
            headers = headers,
            rotateStrategy = rotateStrategy.name,
            rotateThreshold = rotateThreshold.name,
            lastAccessTime = lastAccessTime,
            isRedirect = isRedirect,
            statusCode = statusCode
        )
    }
}
