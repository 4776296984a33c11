/*
 * Room data-access interface for the Cache table, where each row is found by its unique hash
 * column. Reads return whole CacheEntity rows. The update queries each change one or two columns
 * of the row with a matching hash, so callers need not load and re-insert the whole entity.
 * Rotation rules are stored and matched as text.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import okhttp3.Headers

@Dao
interface CacheDao {

    @Query("SELECT * FROM Cache")
    fun getAll(): List<CacheEntity>

    @Query("SELECT * FROM Cache WHERE hash LIKE :hash LIMIT 1")
    fun getByHash(hash: String): CacheEntity?

    @Query("SELECT * FROM Cache WHERE rotate_strategy LIKE :rotateStrategy")
    fun getAllByRotateStrategy(rotateStrategy: String): List<CacheEntity>

    @Query("SELECT * FROM Cache WHERE rotate_threshold LIKE :rotateThreshold")
    fun getAllByRotateThreshold(rotateThreshold: String): List<CacheEntity>

    @Insert
    fun insert(cacheEntity: CacheEntity)

    @Query("DELETE FROM Cache WHERE hash LIKE :hash")
    fun delete(hash: String)

    /**
     * Room expands the list into the IN clause, so an empty list deletes nothing.
     */
    @Query("DELETE FROM Cache WHERE hash IN(:hashList)")
    fun removeList(hashList: List<String>)

    @Query("DELETE FROM Cache")
    fun clear()

    @Query("UPDATE Cache SET last_access_time = :lastAccessTime WHERE hash LIKE :hash")
    fun updateLastAccessTime(
        hash: String,
        lastAccessTime: Long
    )

    @Query("UPDATE Cache SET rotate_strategy = :rotateStrategy, rotate_threshold = :rotateThreshold WHERE hash LIKE :hash")
    fun updateRotateRulesByHash(
        hash: String,
        rotateStrategy: String,
        rotateThreshold: String
    )

    @Query("UPDATE Cache SET headers = :headers WHERE hash LIKE :hash")
    fun updateHeaderByHash(
        hash: String,
        headers: Headers?
    )

    @Query("UPDATE Cache SET filePath = :filePath WHERE hash LIKE :hash")
    fun updateFilePath(
        hash: String,
        filePath: String
    )

    /**
     * The value passes through HeadersConverter; a missing row and a row with null headers both
     * give null.
     */
    @Query("SELECT headers FROM Cache WHERE hash LIKE :hash")
    fun getHeaders(hash: String): Headers?
}
