/*
 * Room database for the Cache table at schema version 4; HeadersConverter stores Headers as JSON
 * text.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(
    entities = [CacheEntity::class],
    version = 4,
    exportSchema = true,
)
@TypeConverters(HeadersConverter::class)
abstract class CacheDatabase : RoomDatabase() {
    abstract fun cacheDao(): CacheDao
}
