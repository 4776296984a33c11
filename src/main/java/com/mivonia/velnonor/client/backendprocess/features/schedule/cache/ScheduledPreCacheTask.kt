/*
 * Runs a saved pre-cache request when the scheduler fires. It loads the saved request, parses its
 * resources, writes them back as the resource JSON, applies the rotate rules and caches the
 * resulting files. If no saved request loads, the task does nothing.
 */
package com.mivonia.velnonor.client.backendprocess.features.schedule.cache

import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.utils.schedule.scheduler.task.DelayedSchedulerTask
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser

import info.velnonor.log.Label

import timber.log.Timber

class ScheduledPreCacheTask(
        private val cache: Cache,
        private val cacheResourcesParser: CacheResourcesParser,
        private val cacheResourceFileHandler: CacheResourceFileHandler
) : DelayedSchedulerTask() {

    /**
     * Declares two constraints for the scheduler to check: not in sleep mode, and having a server
     * connection.
     */
    override val taskConstraints: List<Scheduler.TaskConstraints> = listOf(
            Scheduler.TaskConstraints.NOT_IN_SLEEP_MODE,
            Scheduler.TaskConstraints.HAS_SERVER_CONNECTION
    )

    override suspend fun run() {
        if (Timber.treeCount > 0) {
            Timber.tag(Label.SCHEDULER.toString()).i("Pre caching content has started!")
        }
        cacheResourceFileHandler.loadPreCacheJson()?.let { savedPreCache ->
            cacheResourcesParser.parse(savedPreCache.resourcesToCache).let { resources ->
                cacheResourceFileHandler.saveResourceJson(savedPreCache.resourcesToCache)
                cache.processRotateRules(
                        resources,
                        savedPreCache.resourcesToCache.rotateRules
                ).rightOrNull?.let { filesToCache ->
                    cache.cacheResources(filesToCache, true)
                }
            }
        }
    }
}
