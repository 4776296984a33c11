/*
 * Room row for the Cache table, plus the migrations that bring older schemas to version 4.
 * Rotation rules are kept as enum names in text columns. toCacheDatabaseEntity turns them back
 * into enums and falls back to defaults for unknown text. Each migration adds columns whose SQL
 * defaults match the entity's defaults, so migrated rows read the same as new ones.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache.datasource.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold
import info.velnonor.utils.extensions.empty
import okhttp3.Headers

/**
 * The unique index allows at most one row per hash; MIGRATION_1_2 creates an index with the same
 * name and column so the migrated schema matches.
 */
@Entity(
    tableName = "Cache",
    indices = [Index("hash", name = "idx_hash", unique = true)]
)
data class CacheEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val hash: String = String.empty,
    val filePath: String = String.empty,
    var headers: Headers?,
    @ColumnInfo(name = "rotate_strategy") var rotateStrategy: String = String.empty,
    @ColumnInfo(name = "rotate_threshold") var rotateThreshold: String = String.empty,
    @ColumnInfo(name = "last_access_time") var lastAccessTime: Long = 0L,
    @ColumnInfo(name = "is_redirect") var isRedirect: Boolean = false,
    @ColumnInfo(name = "status_code") var statusCode: Int = 200
) {
    /**
     * Precondition: headers must be non-null, or the !! throws NullPointerException. valueOf
     * throws on text that names no constant, and runCatching turns that into LRU or
     * ABOVE_HIGH_WATERMARK.
     */
    fun toCacheDatabaseEntity(): CacheDatabaseEntity {
        return CacheDatabaseEntity(
            hash = hash,
            filePath = filePath,
            headers = headers!!,
            rotateStrategy = runCatching {
                RotateStrategy.valueOf(rotateStrategy)
            }.getOrDefault(RotateStrategy.LRU),
            rotateThreshold = runCatching {
                RotateThreshold.valueOf(rotateThreshold)
            }.getOrDefault(RotateThreshold.ABOVE_HIGH_WATERMARK),
            lastAccessTime = lastAccessTime,
            isRedirect = isRedirect,
            statusCode = statusCode
        )
    }

    companion object {
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Keeps only the highest id for each hash so the unique index created next cannot
                // fail on duplicates; for example, ids 3 and 7 sharing a hash leave only row 7.
                database.execSQL("DELETE FROM Cache WHERE id NOT IN (SELECT MAX(id) FROM Cache GROUP BY hash)")
                database.execSQL("CREATE UNIQUE INDEX idx_hash ON Cache (hash)")
                // These defaults equal the fallbacks in toCacheDatabaseEntity, so existing rows
                // read back as LRU and ABOVE_HIGH_WATERMARK.
                database.execSQL("ALTER TABLE Cache ADD COLUMN rotate_strategy TEXT NOT NULL DEFAULT 'LRU'")
                database.execSQL("ALTER TABLE Cache ADD COLUMN rotate_threshold TEXT NOT NULL DEFAULT 'ABOVE_HIGH_WATERMARK'")
                // Migrated rows start with access time 0.
                database.execSQL("ALTER TABLE Cache ADD COLUMN last_access_time INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Cache ADD COLUMN is_redirect INTEGER NOT NULL DEFAULT 0")
            }
        }

        val MIGRATION_3_4 = object : Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Default 200 matches the statusCode default in the entity.
                database.execSQL("ALTER TABLE Cache ADD COLUMN status_code INTEGER NOT NULL DEFAULT 200")
            }
        }
    }
}
