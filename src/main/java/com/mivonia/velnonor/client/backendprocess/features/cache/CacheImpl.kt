/*
 * Caches content resources through CacheRepository and tracks in-flight work in mutex-guarded
 * lists, so a URL or hash that is already being cached or fetched is not requested twice at once.
 * cacheResources filters and registers resources, then runs one child coroutine per resource under
 * a single Deferred that cancelCacheJobs can cancel. While a resource is still being cached, or a
 * cache clear is running, fetchResource sends a cached-only request instead. processRotateRules
 * copies the rotate strategy and threshold from URL-regex rules onto resources and records the
 * used URLs. rotateCache then deletes files whose hash is not in that used set, in stages, until
 * storage falls below the watermarks.
 */
package com.mivonia.velnonor.client.backendprocess.features.cache

import com.mivonia.utils.ThreadSafeList
import com.mivonia.velnonor.client.backendprocess.features.cache.extensions.hash
import com.mivonia.velnonor.client.backendprocess.features.cache.repository.CacheRepository
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRequest
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.CacheRotateResponse
import com.mivonia.velnonor.client.backendprocess.features.cache.util.failure.CacheFailure
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResource
import com.mivonia.velnonor.client.backendprocess.features.cache.util.resource.CacheResourceType
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateRules
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateStrategy
import com.mivonia.velnonor.client.backendprocess.websocket.model.commands.content.loadpage.RotateThreshold
import com.mivonia.velnonor.client.common.preferences.domain.VelnonorPreferences
import info.velnonor.functional.Either
import info.velnonor.functional.Failure
import info.velnonor.functional.UseCase
import info.velnonor.functional.carryOn
import info.velnonor.log.Label
import info.velnonor.utils.observable.IObservableObject
import info.velnonor.wb_tools.ToolBox
import java.util.concurrent.CancellationException
import java.util.regex.Pattern
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.yield
import timber.log.Timber

/**
 * Observer methods go to observable, which is a new IObservableObject unless one is passed in.
 */
class CacheImpl(
    private val cacheRepository: CacheRepository,
    private val toolBox: ToolBox,
    private val velnonorPreferences: VelnonorPreferences,
    internal val observable: IObservableObject<Cache.Listener> = IObservableObject.create()
) : Cache, IObservableObject<Cache.Listener> by observable {
    /**
     * Starts false until changeNetworkState is called; handleCacheResource reads it when a network
     * or server failure comes back.
     */
    private var networkState = false

    /**
     * Lazy, so toolBox.fileTool is read only when a watermark check first runs.
     */
    private val fileTool by lazy { toolBox.fileTool }

    /**
     * Holds one Deferred per running batch from handleCacheResourceList, so that cancelCacheJobs
     * can reach every running batch.
     */
    private val currentlyHandledCacheJobList = ThreadSafeList<Deferred<*>>(Mutex())
    /**
     * cacheResources registers resources here for the length of a batch, and handleCacheResource
     * sets isHandled on each entry as it finishes.
     */
    private val currentlyHandledResourceList = ThreadSafeList<CacheResource>(Mutex())
    /**
     * Holds live fetches while they run; together with the list above it decides whether a URL or
     * hash is busy.
     */
    private val currentlyFetchedRequestList = ThreadSafeList<CacheRequest>(Mutex())

    /**
     * Volatile so that fetchResource callers on other threads see the flag that clearCache sets.
     */
    @Volatile
    override var clearCacheLock: Boolean = false

    /**
     * Stores URLs, not hashes; rotateCache hashes them so their files are kept during rotation.
     */
    override val usedContentFileList = ThreadSafeList<String>(Mutex())

    /**
     * Mutates the given resources in place and returns the same list. When several rules match a
     * URL, the last one wins because each match overwrites the previous one: with rules ".mp4"
     * then "video", the URL ".../video.mp4" gets the second rule's values. With null rules, only
     * the URLs are recorded.
     */
    private suspend fun addResourcesToUsedContentFilesAndSetRotateRules(
        cacheResourceList: List<CacheResource>,
        rotateRules: List<RotateRules>?,
        appendToUsedContentFileList: Boolean,
    ): List<CacheResource> {
        // Without append, the used set is replaced by this call's resources rather than extended.
        if (!appendToUsedContentFileList) {
            usedContentFileList.clear()
        }

        for (resource in cacheResourceList) {
            rotateRules?.forEach {
                // find() accepts a match anywhere in the URL, so the pattern does not have to
                // cover the whole string.
                if (Pattern.compile(it.urlPattern).matcher(resource.url).find()) {
                    resource.rotateStrategy = it.strategy
                    resource.rotateThreshold = it.threshold
                }
            }
            usedContentFileList.addIfNotContains(resource.url)
        }

        return cacheResourceList
    }

    /**
     * Each resource gets its own child launch inside one async, so cancelling the returned
     * Deferred cancels every child. The result is true if any child reported a change, and false
     * for an empty list, since joinAll on no jobs returns at once.
     */
    private fun CoroutineScope.createCacheJobAsync(filteredResources: List<CacheResource>): Deferred<Boolean> =
        async {
            var changed = false
            val jobs = ArrayList<Job>()

            if (filteredResources.isNotEmpty()) {
                filteredResources.forEach {
                    // The yield between launches lets a cancellation take effect before further
                    // children are started.
                    yield()
                    jobs.add(
                        launch {
                            if (handleCacheResource(it)) {
                                changed = true
                            }
                        })
                }
            }

            jobs.joinAll()
            changed
        }

    /**
     * Walks the list in the order the repository returned it and re-checks usage before each
     * entry, so it stops as soon as usage is at or below 60%. For example, at 0.65 it deletes
     * entries until usage reaches 0.59, then returns. The result counts only files that were
     * actually removed.
     */
    internal suspend fun deleteResourceWhileAboveWaterMark(
        usedResourceNameList: List<String>,
        cacheRotateResponseList: List<CacheRotateResponse>
    ): Int {
        var removedCount = 0
        var iterator = 0
        while (isStorageSpaceUsedAboveLowWaterMark() &&
            iterator >= 0 && iterator < cacheRotateResponseList.size
        ) {
            if (removeFileIfUnused(usedResourceNameList, cacheRotateResponseList[iterator])) removedCount++
            iterator++
        }

        return removedCount
    }

    /**
     * A resource is dropped if any running cache entry or live fetch shares its URL or its hash;
     * the two fields are compared separately, so a match on either one is enough.
     */
    private suspend fun filterOutCurrentlyHandledResources(resources: List<CacheResource>): List<CacheResource> {
        val notAlreadyHandledResources: MutableList<CacheResource> = ArrayList()

        resources.forEach { resource ->
            val isHandled =
                currentlyHandledResourceList.find { it.url == resource.url || it.hash == resource.hash } != null
            // The fetch list is only consulted when the resource is not already being handled
            if (!isHandled &&
                currentlyFetchedRequestList.find { it.url == resource.url || it.hash == resource.hash } == null
            )
                notAlreadyHandledResources.add(resource)
        }

        return notAlreadyHandledResources
    }

    /**
     * Marks the matching registry entry as handled, which later lets fetchResource do a live fetch
     * of that URL. Returns true only for a RELOAD_CONTENT_IF_CHANGED resource whose repository
     * call returned Right(true).
     */
    internal suspend fun handleCacheResource(resource: CacheResource): Boolean {
        var changed = false

        // The treeCount check avoids building the log string when no Timber tree is planted.
        if (Timber.treeCount > 0)
            Timber.tag(Label.CACHE.toString()).d("Checking resource in cache: ${resource.url}")

        val cacheRequest = resource.toCacheRequest()
        val result = cacheRepository.cacheResource(cacheRequest)

        // If this is an auto-updatable resource and it has been modified we handle it
        if (resource.resourceType == CacheResourceType.RELOAD_CONTENT_IF_CHANGED) {
            // Right(false) and Left both leave changed false.
            if (result.rightOrNull?.takeIf { it } != null)
                changed = true
        }

        if (result.isLeft) {
            // Disconnect immediately if we have lost the network connection
            when ((result as Either.Left<Failure>).failure) {
                Failure.NetworkConnection, Failure.ServerError -> {
                    // The exception is thrown only while networkState is false, so a server error
                    // with the network up is ignored here.
                    if (!networkState) throw CancellationException("Network connection lost!")
                }
                else -> {}
            }
        }

        // The entry must match on both URL and hash, which is stricter than the URL-or-hash test
        // in filterOutCurrentlyHandledResources.
        currentlyHandledResourceList.find {
            it.url == resource.url && it.hash == resource.hash
        }?.isHandled = true

        return changed
    }

    /**
     * coroutineScope waits for the batch to end. The Deferred is registered before await so that
     * cancelCacheJobs can reach it, a cancellation becomes CacheProcessInterrupted, and finally
     * removes the Deferred from the list whatever the outcome.
     */
    private suspend fun handleCacheResourceList(cacheResourceList: List<CacheResource>): Either<CacheFailure, Boolean> {
        return coroutineScope {
            val createCacheJobAsync = createCacheJobAsync(cacheResourceList)
            try {
                currentlyHandledCacheJobList.add(createCacheJobAsync)

                val result = createCacheJobAsync.await()

                Either.Right(result)
            } catch (exception: CancellationException) {
                Either.Left(CacheFailure.CacheProcessInterrupted)
            } finally {
                currentlyHandledCacheJobList.remove(createCacheJobAsync)
            }
        }
    }

    /**
     * A URL that is not registered is allowed. A registered URL is allowed only after its caching
     * has finished and while no live fetch of the same URL is running. Matching here uses the URL
     * only.
     */
    private suspend fun isResourceSafeToHandle(resourceUrl: String): Boolean {
        currentlyHandledResourceList.find { it.url == resourceUrl }?.let {
            val isAlreadyWaitingForFetch = currentlyFetchedRequestList.find { it.url == resourceUrl } != null
            return it.isHandled && !isAlreadyWaitingForFetch
        }

        return true
    }

    /**
     * Compares the ratio of used to total space, e.g. 85 of 100 gives 0.85, which is above 0.8.
     * Both values are converted to Double first, so a total of zero gives NaN or Infinity instead
     * of throwing.
     */
    private fun isStorageSpaceUsedAboveHighWaterMark(): Boolean {
        val currentUsageInPercentage =
            fileTool.getInternalStorageUsedSpace().toDouble() / fileTool.getInternalStorageTotalSpace().toDouble()
        return currentUsageInPercentage > HIGH_WATERMARK_PERCENT
    }

    /**
     * Uses the same ratio as the high check, against 0.6; deleteResourceWhileAboveWaterMark uses
     * it as the point at which it stops.
     */
    private fun isStorageSpaceUsedAboveLowWaterMark(): Boolean {
        val currentUsageInPercentage =
            fileTool.getInternalStorageUsedSpace().toDouble() / fileTool.getInternalStorageTotalSpace().toDouble()
        return currentUsageInPercentage > LOW_WATERMARK_PERCENT
    }

    override fun addObserver(observer: Cache.Listener) {
        observable.addObserver(observer)
    }

    /**
     * Drops every used URL that matches any rule, so rotateCache no longer keeps its file. The
     * break means a URL matching several rules is counted once.
     */
    override suspend fun applyRotateRulesForTheUsedFiles(rotateRules: List<RotateRules>) {
        var rotatedCount = 0
        val filesToBeRemoved = mutableListOf<String>()

        usedContentFileList.forEach {
            for (rule in rotateRules) {
                if (rule.urlPattern.toPattern().matcher(it).find()) {
                    filesToBeRemoved.add(it)
                    rotatedCount++
                    break
                }
            }
        }

        // Removal happens after the iteration, so the list is not changed while it is being
        // traversed.
        usedContentFileList.removeAll(filesToBeRemoved)

        if (rotatedCount > 0) {
            if (Timber.treeCount > 0)
                Timber.tag(Label.CACHE.toString()).i("Rotated $rotatedCount files from used content files!")
        }
    }

    /**
     * Each step runs in order: the enabled check, filtering, registration, then optional
     * cancellation. Registration comes before cancellation, and the new batch's Deferred is added
     * only later, so cancelCacheJobs stops older batches and not this one. An input whose
     * resources are all busy returns CacheListEmpty.
     */
    override suspend fun cacheResources(
        resources: List<CacheResource>,
        showProgress: Boolean,
        cancelRunningJobs: Boolean
    ): Either<Failure, Boolean> {
        if (!velnonorPreferences.deviceSettings.isCachingEnabled(true))
            return Either.Left(CacheFailure.CachingIsDisabled)

        val filteredResources = filterOutCurrentlyHandledResources(resources)

        if (filteredResources.isEmpty()) return Either.Left(CacheFailure.CacheListEmpty)

        currentlyHandledResourceList.addAll(filteredResources)

        if (cancelRunningJobs) cancelCacheJobs()

        if (showProgress)
            observable.notifyObservers { CacheStartedNotifier(it) }

        val result = handleCacheResourceList(filteredResources)

        if (showProgress)
            observable.notifyObservers { CacheCompletedNotifier(it) }

        // The resources are removed from the registry after the batch, whether the result was
        // Right or Left.
        currentlyHandledResourceList.removeAll(filteredResources)

        return result
    }

    /**
     * Cancelled Deferreds are not removed here; handleCacheResourceList's finally block removes
     * them.
     */
    override suspend fun cancelCacheJobs() {
        currentlyHandledCacheJobList.forEach {
            it.cancel("A cache job has been cancelled because of the start of a new job!")
        }
    }

    override fun changeNetworkState(isConnected: Boolean) {
        networkState = isConnected
    }

    /**
     * Running batches are cancelled before the repository clear, and fetchResource sends only
     * cached-only requests while the lock is set. The returned lambda sends the completion
     * notification, so the caller decides when observers hear that the clear is done.
     */
    override suspend fun clearCache(fileSizeLimit: Int): Either<Failure, () -> Unit> {
        observable.notifyObservers { ClearCacheStartedNotifier(it) }

        if (Timber.treeCount > 0)
            Timber.tag(Label.CACHE.toString())
                .i("Clear cache started! ${if (fileSizeLimit > 0) "(Limit: $fileSizeLimit)" else ""}")
        clearCacheLock = true
        cancelCacheJobs()
        cacheRepository.clearCache(fileSizeLimit)
        clearCacheLock = false

        return Either.Right({ observable.notifyObservers { ClearCacheCompletedNotifier(it) } })
    }

    override fun destroy(): Either<Failure, UseCase.None> {
        if (Timber.treeCount > 0)
            Timber.tag(Label.CACHE.toString()).i("Destroying cache!")
        cacheRepository.destroy()
        return Either.Right(UseCase.None())
    }

    /**
     * A live fetch is recorded in currentlyFetchedRequestList for its whole duration, so
     * concurrent cacheResources calls skip that URL or hash.
     */
    override suspend fun fetchResource(request: CacheRequest): Either<Failure, CacheResponse> {
        if (!velnonorPreferences.deviceSettings.isCachingEnabled(true))
            return Either.Left(CacheFailure.CachingIsDisabled)

        return if (isResourceSafeToHandle(request.url) && !clearCacheLock) {
            currentlyFetchedRequestList.add(request)
            val fetchResource = cacheRepository.fetchResource(request)
            currentlyFetchedRequestList.remove(request)
            fetchResource
        } else {
            val cachedOnlyCacheRequest = request.toCachedOnlyCacheRequest()
            val fetchResource = cacheRepository.fetchResource(cachedOnlyCacheRequest)
            // The warning is logged only when a cached copy was found.
            if (fetchResource.isRight) {
                if (Timber.treeCount > 0)
                    Timber.tag(Label.CACHE.toString()).w(
                        "Resource is already being handled! Loading resource from cache! (${cachedOnlyCacheRequest.url})"
                    )
            }

            fetchResource
        }
    }

    override fun notifyObservers(block: Cache.Listener.(Cache.Listener) -> Unit) {
        observable.notifyObservers(block)
    }

    /**
     * Always returns Right; no failure case exists here.
     */
    override suspend fun processRotateRules(
        resources: List<CacheResource>,
        rotateRules: List<RotateRules>,
        appendToUsedContentFiles: Boolean,
    ): Either<Failure, List<CacheResource>> {
        val processedResources =
            addResourcesToUsedContentFilesAndSetRotateRules(resources, rotateRules, appendToUsedContentFiles)

        return Either.Right(processedResources)
    }

    override fun removeObserver(observer: Cache.Listener) {
        observable.removeObserver(observer)
    }

    /**
     * The steps run in order, and each one after step 2 runs only if usage is still above 80%.
     * Files are kept when their hash appears among the hashed used URLs.
     */
    override suspend fun rotateCache() {
        if (Timber.treeCount > 0)
            Timber.tag(Label.CACHE.toString()).i("Rotating cache")

        // 1. Get the hashes of all the used content files
        val usedContentFilesHashList = usedContentFileList.map { it.hash() }

        // 2. Remove all RotateThreshold.ALWAYS items except the used files
        if (usedContentFilesHashList.isNotEmpty())
            // The trailing Unit discards the count from step 2, so the logged total covers steps 3
            // to 6 only.
            cacheRepository.getResourcesByRotateThreshold(RotateThreshold.ALWAYS).carryOn { response ->
                deleteResourceWhileAboveWaterMark(usedContentFilesHashList, response); Unit
            }

        var totalResourceRemovedCount = 0

        // 3. If we are on high watermark then we remove every ALWAYS item
        if (isStorageSpaceUsedAboveHighWaterMark()) {
            // Unlike step 2, this loop does not stop at the low watermark; it removes every unused
            // ALWAYS item.
            cacheRepository.getResourcesByRotateThreshold(RotateThreshold.ALWAYS).carryOn { response ->
                response.forEach {
                    if (removeFileIfUnused(usedContentFilesHashList, it))
                        totalResourceRemovedCount++
                }
            }
        }

        // 4. If we are still on high watermark we start to remove LRU items
        if (isStorageSpaceUsedAboveHighWaterMark()) {
            cacheRepository.getResourceByRotateStrategy(RotateStrategy.LRU).carryOn { response ->
                totalResourceRemovedCount += deleteResourceWhileAboveWaterMark(usedContentFilesHashList, response)
            }
        }

        // 5. If we are still on high watermark we remove every unused ABOVE_HIGH_WATERMARK item
        if (isStorageSpaceUsedAboveHighWaterMark()) {
            cacheRepository.getResourcesByRotateThreshold(RotateThreshold.ABOVE_HIGH_WATERMARK).carryOn { response ->
                response.forEach {
                    if (removeFileIfUnused(usedContentFilesHashList, it))
                        totalResourceRemovedCount++
                }
            }
        }

        // 6. If we are still on high watermark we remove the rest of the LRU items
        if (isStorageSpaceUsedAboveHighWaterMark()) {
            cacheRepository.getResourceByRotateStrategy(RotateStrategy.LRU).carryOn { response ->
                response.forEach {
                    if (removeFileIfUnused(usedContentFilesHashList, it))
                        totalResourceRemovedCount++
                }
            }
        }

        if (totalResourceRemovedCount > 0) {
            if (Timber.treeCount > 0)
                Timber.tag(Label.CACHE.toString())
                    .d("Number of files removed for High watermark: $totalResourceRemovedCount")
        }
    }

    /**
     * The apply block returns the boolean itself, so the result is true exactly when the hash was
     * not in the list and removeResource was called for it.
     */
    internal suspend fun removeFileIfUnused(
        usedResourceNameList: List<String>, cacheRotateResponse: CacheRotateResponse
    ) = (!usedResourceNameList.contains(cacheRotateResponse.hash)).apply {
        if (this) {
            cacheRepository.removeResource(cacheRotateResponse.hash)
        }
    }

    /**
     * Delegates to the repository and passes the callback through unchanged.
     */
    override suspend fun setUpCacheStorageLocation(
        storageLocation: String,
        onLocationCorrectionFinished: () -> Unit
    ) {
        cacheRepository.setUpCacheStorageLocation(storageLocation, onLocationCorrectionFinished)
    }

    companion object {
        /**
         * Fractions of total internal storage: 0.8 is 80% and 0.6 is 60%.
         */
        private const val HIGH_WATERMARK_PERCENT = .8
        private const val LOW_WATERMARK_PERCENT = .6
        /**
         * 7 × 24 × 3,600 × 1,000 = 604,800,000 milliseconds.
         */
        private const val SEVEN_DAYS_IN_MS = 604_800_000L
    }
}
