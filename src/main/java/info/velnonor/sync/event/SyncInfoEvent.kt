package info.velnonor.sync.event

import info.velnonor.sync.common.State

/**
 * Event used to inform that showing current sync information
 */
data class SyncInfoEvent(
    val state: State
)
