/*
 * Handles a cache command by turning its URLs into one-time cache resources and saving them with
 * the schedule time through the file handler. It then registers a ScheduledPreCacheTask with the
 * scheduler, delayed by the amount parsed from that same schedule time.
 */
package com.mivonia.velnonor.client.backendprocess.websocket.executors.content

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.schedule.TimeParser
import com.mivonia.velnonor.client.backendprocess.features.schedule.cache.SavedPreCache
import com.mivonia.velnonor.client.backendprocess.features.schedule.cache.ScheduledPreCacheTask
import com.mivonia.velnonor.client.backendprocess.websocket.executors.WebSocketCommandExecutor
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.WebSocketCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.CacheCommand
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.CacheOnceResource
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.ResourcesToCache

class CacheExecutor(
        private val scheduler: Scheduler,
        private val timeParser: TimeParser,
        private val cacheResourceFileHandler: CacheResourceFileHandler,
        ) : WebSocketCommandExecutor {

    override suspend fun execute(webSocketCommand: WebSocketCommand) {
        // Unchecked cast: any other command type throws ClassCastException here, before anything
        // is parsed or saved.
        val cacheCommand = webSocketCommand as CacheCommand
        val preCacheTaskDelay = timeParser.convertTimeStringToDelay(cacheCommand.scheduleTime)
        // Each URL becomes one CacheOnceResource in the same order; an empty list still leads to a
        // save and a scheduled task.
        val cacheOnceResourcesList = cacheCommand.urls.map {
            url -> CacheOnceResource(url)
        }
        // The raw schedule string is stored, not the delay computed from it.
        val savedPreCache = SavedPreCache(cacheCommand.scheduleTime,
                ResourcesToCache(cacheOnceResources = cacheOnceResourcesList))
        cacheResourceFileHandler.savePreCacheJson(savedPreCache)
        // Runs only after the save has returned; the scheduler receives the task class rather than
        // an instance.
        scheduler.addTask(ScheduledPreCacheTask::class.java, preCacheTaskDelay)
    }

}
