/*
 * Reads and writes cache rows through the DAO from CacheDatabase, converting between stored
 * CacheEntity rows and CacheDatabaseEntity values. Rotate strategies and thresholds go to the DAO
 * as enum name strings, so writes and queries must use the same form. Read methods always wrap
 * results in Either.Right; nothing here yields a Left.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold

import info.velnonor.functional.Either
import info.velnonor.functional.Failure

@ServiceScope
class RoomDatabaseDataSource(private val cacheDatabase: CacheDatabase) : DatabaseDataSource {

    /**
     * Fetched once on first use and then reused; closeDatabase does not reset it.
     */
    private val cacheDao by lazy { cacheDatabase.cacheDao() }

    override suspend fun clear() {
        cacheDao.clear()
    }

    override fun closeDatabase() {
        // The isOpen check means a second call does nothing.
        if (cacheDatabase.isOpen) cacheDatabase.close()
    }

    override suspend fun getAllByRotateStrategy(rotateStrategy: RotateStrategy): Either<Failure, List<CacheDatabaseEntity>> {
        // Rows are matched by the enum constant's name, so renaming a constant stops matching rows
        // stored under the old name.
        return Either.Right(cacheDao.getAllByRotateStrategy(rotateStrategy.name).map { it.toCacheDatabaseEntity() })
    }

    override suspend fun getAllByRotateThreshold(rotateThreshold: RotateThreshold): Either<Failure, List<CacheDatabaseEntity>> {
        return Either.Right(cacheDao.getAllByRotateThreshold(rotateThreshold.name).map { it.toCacheDatabaseEntity() })
    }

    override suspend fun getByHash(hash: String): Either<Failure, CacheDatabaseEntity?> {
        // A missing hash is a success with null.
        val cacheEntity = cacheDao.getByHash(hash) ?: return Either.Right(null)
        return Either.Right(cacheEntity.toCacheDatabaseEntity())
    }

    override suspend fun getEntitiesWithInvalidStorageLocation(storageLocation: String): List<CacheEntity> {
        // Loads every row and returns raw CacheEntity rows whose filePath lacks storageLocation as
        // a substring; with "/data/cache", "/data/cache/a.bin" is excluded and "/sdcard/a.bin"
        // returned.
        return cacheDao.getAll().filterNot { it.filePath.contains(storageLocation) }
    }

    override suspend fun insert(cacheDatabaseEntity: CacheDatabaseEntity) {
        cacheDao.insert(cacheDatabaseEntity.toCacheEntity())
    }

    override suspend fun remove(hash: String) {
        cacheDao.delete(hash)
    }

    override suspend fun removeList(hashList: List<String>) {
        cacheDao.removeList(hashList)
    }

    override suspend fun update(cacheDatabaseEntity: CacheDatabaseEntity) {
        // Only the headers are written for this hash; other fields of the entity are ignored.
        cacheDao.updateHeaderByHash(cacheDatabaseEntity.hash, cacheDatabaseEntity.headers)
    }

    override suspend fun updateFileLocation(hash: String, filePath: String) {
        cacheDao.updateFilePath(hash, filePath)
    }

    override suspend fun updateHeaderValue(updateHeaderValueEntity: UpdateHeaderValueEntity) {
        // An unknown hash returns without any change.
        val cacheEntity = cacheDao.getByHash(updateHeaderValueEntity.hash) ?: return
        // Rebuild the stored headers with the one value replaced
        cacheEntity.headers =
            cacheEntity.headers
                ?.newBuilder()
                ?.set(updateHeaderValueEntity.updateKey.headerName, updateHeaderValueEntity.updateValue)
                ?.build()

        // If the stored headers were null, the chain yields null and null is written back, so no
        // header gets added.
        cacheDao.updateHeaderByHash(updateHeaderValueEntity.hash, cacheEntity.headers)
    }

    override suspend fun updateLastAccessTime(hash: String) {
        // Stores wall-clock milliseconds taken at call time.
        cacheDao.updateLastAccessTime(hash, System.currentTimeMillis())
    }

    override suspend fun updateRotateRules(updateRotateRulesEntity: UpdateRotateRulesEntity) {
        cacheDao.updateRotateRulesByHash(
            updateRotateRulesEntity.hash,
            updateRotateRulesEntity.rotateStrategy.name,
            updateRotateRulesEntity.rotateThreshold.name
        )
    }
}
