package com.mivonia.velnonor.client.backendprocess.features.statistics.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Database access object (DAO) for the Statistics store
 * This interface provides a list of methods to access the metrics data from SQL database
 */
@Dao
interface StatisticsDao {
    /**
     * Ids autoincrement, so this returns the oldest rows of a type first, at most limit of them.
     */
    @Query("SELECT * FROM statistics WHERE type = :type ORDER BY id ASC LIMIT :limit")
    suspend fun findByType(type: String, limit: Long): List<StatisticsEntity>

    /**
     * Strictly earlier: a row stamped exactly at timestamp is not counted.
     */
    @Query("SELECT count(*) FROM statistics WHERE timestamp < :timestamp")
    suspend fun countByTimestampLessThan(timestamp: Long): Int

    @Query("SELECT * FROM statistics WHERE timestamp < :timestamp ORDER BY id ASC")
    suspend fun findByTimestampLessThan(timestamp: Long): List<StatisticsEntity>

    @Insert
    suspend fun insert(entity: List<StatisticsEntity>)

    /**
     * Returns the number of rows deleted, 0 when no row has that id.
     */
    @Query("DELETE FROM statistics WHERE id = :id")
    suspend fun deleteById(id: Int): Int
}
