/*
 * Single callback through which an implementer receives an updated time difference as a Long.
 */
package com.mivonia.velnonor.client.clientprocess.features.mediaplayer.sync

interface SyncSupport {
    fun onTimeDifferenceChanged(difference: Long)
}
