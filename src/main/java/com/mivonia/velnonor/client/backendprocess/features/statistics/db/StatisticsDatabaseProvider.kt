/*
 * Holds the Room statistics database and its DAO, which stay null until initializeDb builds them,
 * so reading statisticsDao earlier throws DatabaseNotInitializedException. resetDatabase deletes
 * the database file and then rebuilds both fields, which is how the wrapper recovers from
 * corruption.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db

import android.content.Context
import androidx.room.Room
import timber.log.Timber
import java.io.File

class StatisticsDatabaseProvider(private val context: Context) {

    private var statisticsDatabase: StatisticsDatabase? = null
    private var _statisticsDao: StatisticsDao? = null

    val statisticsDao: StatisticsDao
        get() = _statisticsDao ?: throw DatabaseNotInitializedException()

    fun initializeDb() {
        statisticsDatabase = Room.databaseBuilder(
            context,
            StatisticsDatabase::class.java,
            DB_NAME
        ).build()
        _statisticsDao = statisticsDatabase?.statisticsDao()
    }

    fun closeDatabase() {
        statisticsDatabase?.close()
    }

    fun resetDatabase() {

        if (Timber.treeCount > 0) {
            Timber.w("Statistics database got corrupted! Recreating database\u2026")
        }

        // This is the databases folder under the app data directory, where Room keeps a database
        // opened by name, so the rebuild starts from an empty file.
        File(context.applicationInfo.dataDir + "/databases", DB_NAME).delete()

        initializeDb()
    }

    companion object {
        private const val DB_NAME = "StatisticsDatabase"
    }
}
