/*
 * Routes statistics reads and writes through the provider's current DAO and catches any throwable,
 * so callers get a fallback value instead of an exception. Each failure goes to onDatabaseError,
 * which logs it when a Timber tree is planted. If the error or any cause in its chain is an
 * SQLiteDatabaseCorruptException, it asks the provider to delete and rebuild the database.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db

import android.database.sqlite.SQLiteDatabaseCorruptException
import androidx.annotation.WorkerThread
import timber.log.Timber

/**
 * Wrapper for a Statistics store
 * This class provides a list of methods to access the metrics data from SQL database
 *
 * Additionally, it covers different database errors and resets the database when it is corrupted
 */
class StatisticsDaoWrapper(
    private val statisticsDatabaseProvider: StatisticsDatabaseProvider
) {

    /**
     * Read from the provider on every access, so calls made after resetDatabase use the new DAO;
     * before initializeDb it throws DatabaseNotInitializedException, which each caller catches.
     */
    private val statisticsDao: StatisticsDao
        get() = statisticsDatabaseProvider.statisticsDao

    private fun onDatabaseError(throwable: Throwable) {
        if (Timber.treeCount > 0) {
            Timber.e(throwable, "Metric database error")
        }

        val isDatabaseCorrupted = run {
            var isDatabaseCorrupted = throwable is SQLiteDatabaseCorruptException
            var cause: Throwable? = throwable

            // The walk ends when a corrupt cause is found, when a throwable is its own cause, or
            // once the chain runs out and cause becomes null.
            while (!isDatabaseCorrupted && cause?.cause != cause) {
                isDatabaseCorrupted = cause?.cause is SQLiteDatabaseCorruptException
                cause = cause?.cause
            }

            isDatabaseCorrupted
        }

        if (isDatabaseCorrupted) {
            statisticsDatabaseProvider.resetDatabase()
        }
    }

    /**
     * Close the statistics database
     */
    fun close() = statisticsDatabaseProvider.closeDatabase()

    // ------------------------------------------------------------------------
    // VALUES READ

    @WorkerThread
    suspend fun findByType(type: String, limit: Long): List<StatisticsEntity> {
        return try {
            statisticsDao.findByType(type, limit)
        } catch (throwable: Throwable) {
            onDatabaseError(throwable)
            emptyList()
        }
    }

    suspend fun countByTimestampLessThan(timestamp: Long): Int? {
        return try {
            statisticsDao.countByTimestampLessThan(timestamp)
        } catch (throwable: Throwable) {
            onDatabaseError(throwable)
            // Returns null rather than 0, so callers can tell a failed count from an empty one.
            null
        }
    }

    suspend fun findByTimestampLessThan(timestamp: Long): List<StatisticsEntity> {
        return try {
            statisticsDao.findByTimestampLessThan(timestamp)
        } catch (throwable: Throwable) {
            onDatabaseError(throwable)
            emptyList()
        }
    }

    // ------------------------------------------------------------------------
    // VALUES WRITE

    suspend fun insert(entity: List<StatisticsEntity>): Result<Unit> {
        return try {
            Result.success(statisticsDao.insert(entity))
        } catch (throwable: Throwable) {
            onDatabaseError(throwable)
            // The caught throwable is handed back so the caller can see why the insert failed,
            // even after a reset.
            Result.failure(throwable)
        }
    }

    @WorkerThread
    suspend fun deleteById(id: Int): Int {
        return try {
            statisticsDao.deleteById(id)
        } catch (throwable: Throwable) {
            // -1 marks a failure, distinct from 0 when no row matched the id.
            onDatabaseError(throwable)
            -1
        }
    }
}
