/*
 * Suspend operations a player exposes to SyncHandler: reading position, speed and state, changing
 * speed, seeking within a period, and reading period durations.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync

interface InternalSyncableMediaPlayer {
    suspend fun getCurrentPosition(): Long
    suspend fun getCurrentSpeed(): Float
    suspend fun getPlayerState(): Int
    suspend fun setPlaybackSpeed(value: Float)
    suspend fun seekToPositionOnPeriod(periodIndex: Int, position: Long)
    suspend fun getSourceTotalDurationArray(): Array<Long>
}
