/*
 * Builds scheduler tasks on request. create compares the requested Class against six known task
 * classes and returns a new instance wired with dependencies held by this factory. Those
 * dependencies arrive once through the constructor and are passed to every task created. As a
 * result, two tasks of the same type share the same cache, call factory and state publisher.
 */
package com.mivonia.velnonor.client.backendprocess

import com.mivonia.utils.schedule.scheduler.ScheduledTaskFactory
import com.mivonia.utils.schedule.scheduler.task.SchedulerTask
import com.mivonia.velnonor.client.backendprocess.deviceapi.DeviceManager
import com.mivonia.velnonor.client.backendprocess.features.cache.Cache
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceFileHandler
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourcesParser
import com.mivonia.velnonor.client.backendprocess.features.schedule.cache.ScheduledPreCacheTask
import com.mivonia.velnonor.client.backendprocess.features.schedule.reboot.ScheduledRebootTask
import com.mivonia.velnonor.client.backendprocess.features.state.ScheduledSyncDeviceStateTask
import com.mivonia.velnonor.client.backendprocess.features.state.StateChangeEventPublisher
import com.mivonia.velnonor.client.backendprocess.features.statistics.ScheduledStatisticCollector
import com.mivonia.velnonor.client.backendprocess.features.update.UpdateUseCaseFactory
import com.mivonia.velnonor.client.backendprocess.features.update.schedule.PeriodicScheduledUpdateDownloadTask
import com.mivonia.velnonor.client.backendprocess.features.update.schedule.PeriodicScheduledUpdateInstallTask
import com.mivonia.velnonor.client.backendprocess.networkcall.CallFactory

class BackendScheduledTaskFactory(
    private val cache: Cache,
    private val callFactory: CallFactory,
    private val deviceManager: DeviceManager,
    private val updateUseCaseFactory: UpdateUseCaseFactory,
    private val cacheResourcesParser: CacheResourcesParser,
    private val cacheResourceFileHandler: CacheResourceFileHandler,
    private val stateChangeEventPublisher: StateChangeEventPublisher
) : ScheduledTaskFactory {

    /**
     * Matching is by equality with the exact class object, so a subclass or any other class falls
     * to the else branch and throws IllegalArgumentException. Each call constructs a new task, and
     * nothing is kept between calls.
     */
    override fun <T> create(taskType: Class<T>): SchedulerTask {
        return when (taskType) {
            PeriodicScheduledUpdateDownloadTask::class.java ->
                PeriodicScheduledUpdateDownloadTask(updateUseCaseFactory)

            PeriodicScheduledUpdateInstallTask::class.java ->
                PeriodicScheduledUpdateInstallTask(updateUseCaseFactory)

            // The only task here built without any of the factory's dependencies.
            ScheduledStatisticCollector::class.java ->
                ScheduledStatisticCollector()

            // Receives the cache together with both cache resource helpers, and the same three
            // instances go to every pre-cache task.
            ScheduledPreCacheTask::class.java ->
                ScheduledPreCacheTask(
                    cache,
                    cacheResourcesParser,
                    cacheResourceFileHandler
                )

            ScheduledRebootTask::class.java ->
                ScheduledRebootTask(deviceManager)

            // Gets the call factory and the state change publisher together, so its network calls
            // and published events come from shared instances.
            ScheduledSyncDeviceStateTask::class.java ->
                ScheduledSyncDeviceStateTask(callFactory, stateChangeEventPublisher)

            else -> throw IllegalArgumentException("Unknown task type!")
        }
    }
}
