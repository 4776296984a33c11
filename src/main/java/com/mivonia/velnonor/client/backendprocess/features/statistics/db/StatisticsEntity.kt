package com.mivonia.velnonor.client.backendprocess.features.statistics.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Entity class for metrics storing data
 */
@Entity(
    tableName = "statistics",
)
/**
 * value and timestamp default to -1 when unset; id 0 lets Room assign the key.
 */
data class StatisticsEntity(
    /**
     * Marked as value 0 in order to force as an autoincrement value
     */
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val type: String = "",
    val value: Long = -1,
    val timestamp: Long = -1
)
