/*
 * Suspending contract for the cache database, written in CacheDatabaseEntity and enum types rather
 * than raw rows. Lookups return Either, so read errors arrive as a Failure value instead of an
 * exception. Writes return Unit. closeDatabase is the only member that is not suspending.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold
import info.velnonor.functional.Either
import info.velnonor.functional.Failure

interface DatabaseDataSource {
    suspend fun insert(cacheDatabaseEntity: CacheDatabaseEntity)

    suspend fun getByHash(hash: String): Either<Failure, CacheDatabaseEntity?>

    suspend fun getAllByRotateStrategy(rotateStrategy: RotateStrategy): Either<Failure, List<CacheDatabaseEntity>>

    suspend fun getAllByRotateThreshold(rotateThreshold: RotateThreshold): Either<Failure, List<CacheDatabaseEntity>>

    suspend fun update(cacheDatabaseEntity: CacheDatabaseEntity)

    suspend fun remove(hash: String)

    suspend fun removeList(hashList: List<String>)

    /**
     * Only the hash is passed, so the implementation supplies the timestamp.
     */
    suspend fun updateLastAccessTime(hash: String)

    suspend fun updateRotateRules(updateRotateRulesEntity: UpdateRotateRulesEntity)

    suspend fun updateHeaderValue(updateHeaderValueEntity: UpdateHeaderValueEntity)

    suspend fun updateFileLocation(hash: String, fileLocation: String)

    suspend fun clear()

    /**
     * Closes the database connection.
     */
    fun closeDatabase()

    /**
     * Unlike the other lookups, this returns raw CacheEntity rows and is not wrapped in Either.
     */
    suspend fun getEntitiesWithInvalidStorageLocation(storageLocation: String): List<CacheEntity>
}
