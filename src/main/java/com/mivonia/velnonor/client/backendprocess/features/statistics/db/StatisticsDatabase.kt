/*
 * Room database at schema version 1, holding only the statistics table and exposing its DAO; no
 * schema export.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.db

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [StatisticsEntity::class], version = 1, exportSchema = false)
abstract class StatisticsDatabase : RoomDatabase() {
    abstract fun statisticsDao(): StatisticsDao
}
