/*
 * Pairs an optional time-of-day string with the resources a pre-cache run should cache.
 */
package com.mivonia.velnonor.client.backendprocess.features.schedule.cache

import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache

data class SavedPreCache(
    val timeString: String?,
    val resourcesToCache: ResourcesToCache
)
