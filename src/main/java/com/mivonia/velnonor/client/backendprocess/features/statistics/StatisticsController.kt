/*
 * Loads statistic definitions from a JSON asset, feeds them to a sampling scheduler, and buffers
 * each produced sample in a concurrent queue that a coroutine flushes to the database in batches
 * every five seconds. A recurring scheduled task reads stored data back and passes finished
 * collections to the collection handler. Uploading is allowed only while both the network and the
 * web socket report connected. initialize must complete before pause or start have an effect, and
 * destroy stops the samplers, task and handler, then drains the queue and closes the DAO.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics

import com.google.gson.Gson
import com.mivonia.utils.schedule.scheduler.Scheduler
import com.mivonia.velnonor.client.backendprocess.common.di.ServiceScope
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.Statistic
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.StatisticsJsonData
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.upload.StatisticsUploadData
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsDaoWrapper
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity
import com.mivonia.velnonor.client.backendprocess.features.statistics.sampling.StatisticSamplingScheduler
import info.velnonor.utils.connectivity.ConnectivityMonitor
import info.velnonor.wb_tools.ToolBox
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.ConcurrentLinkedQueue

@ServiceScope
class StatisticsController(
        private val gson: Gson,
        private val toolBox: ToolBox,
        private val scheduler: Scheduler,
        private val connectivityMonitor: ConnectivityMonitor,
        private val statisticsDao: StatisticsDaoWrapper,
        private val statisticSamplingScheduler: StatisticSamplingScheduler,
        private val statisticsCollectionHandler: StatisticsCollectionHandler,
        private val statisticsUploadHandler: StatisticsUploadHandler) : ConnectivityMonitor.Listener, CoroutineScope {

    companion object {
        /**
         * Milliseconds, because it is passed to delay: the first flush happens about 5 s after the
         * saver starts, then one flush every 5 s.
         */
        private const val DATABASE_SAVE_PERIOD = 5000L
        private const val STATISTICS_JSON_FILE_NAME = "statistics.json"
    }

    /**
     * The SupervisorJob keeps one failed child coroutine, such as a throwing insert, from
     * cancelling the saver or the other coroutines launched here.
     */
    override val coroutineContext = StatisticsDispatcher + SupervisorJob()

    /**
     * Written from sampler callbacks and drained by the saver coroutine, so it must be a
     * thread-safe queue.
     */
    private val statisticSampleQueue = ConcurrentLinkedQueue<StatisticsEntity>()

    private var isInitialized = false
    private var isNetworkConnected = false
    private var isWebSocketConnected = false
    private var scheduledUploadTaskId: String? = null

    private var databaseSaverJob: Job? = null

    init {
        connectivityMonitor.addObserver(this)
    }

    private fun destroySamplers()
    {
        statisticSamplingScheduler.destroy()
    }

    /**
     * Both links must be up; either one down blocks uploading.
     */
    private fun isServerConnected() = isWebSocketConnected && isNetworkConnected

    /**
     * Insert samples into database every [DATABASE_SAVE_PERIOD] intervals
     */
    private fun startDatabaseSaverJob() {
        // Cancels any earlier saver so that at most one loop started here drains the queue at a
        // time.
        databaseSaverJob?.cancel()

        databaseSaverJob = launch {
            // Exits at once if cancellation arrived before the coroutine body ran.
            if(!isActive) {
                return@launch
            }

            delay(DATABASE_SAVE_PERIOD)

            while(true) {
                // Polls until empty, so every sample present at that moment goes into one batch;
                // samples offered during the drain join this batch or the next one.
                if(!statisticSampleQueue.isEmpty()) {
                    val entities = mutableListOf<StatisticsEntity>()
                    var entity = statisticSampleQueue.poll()
                    while (entity != null) {
                        entities.add(entity)
                        entity = statisticSampleQueue.poll()
                    }

                    if(Timber.treeCount > 0) {
                        Timber.d("Saving metrics to database (${entities.size})")
                    }

                    // Entities already polled exist only in this list, so the insert runs
                    // non-cancellable to keep a cancel during the write from losing them.
                    withContext(NonCancellable) {
                        statisticsDao.insert(entities)
                    }
                }

                // The check comes after the flush, so a batch drained before cancellation is still
                // written; the following delay would also end the loop by throwing on
                // cancellation.
                if(!isActive) {
                    break
                }
                delay(DATABASE_SAVE_PERIOD)
            }
        }
    }

    private suspend fun parseStatisticsJson(): List<Statistic> {
        val statisticsList = mutableListOf<Statistic>()
        // Asset reading and JSON parsing run on the IO dispatcher; any exception propagates out of
        // initialize before isInitialized is set.
        withContext(Dispatchers.IO) {
            val statisticsJson = toolBox.fileTool.readAssetToString(STATISTICS_JSON_FILE_NAME)
            val jsonData = gson.fromJson(statisticsJson, StatisticsJsonData::class.java)
            statisticsList.addAll(jsonData.statistics)
        }
        return statisticsList
    }

    private fun pauseSamplers() {
        // Only toggles a flag, so the samplers remain scheduled and startSamplers can resume them
        // without reinitializing.
        statisticSamplingScheduler.isExecutionAllowed = false
    }

    private fun startSamplers() {
        statisticSamplingScheduler.isExecutionAllowed = true
    }

    private suspend fun startUploadTask(statisticMetaDataList: List<Statistic>) {
        // The returned id is stored so destroy can remove the task; the block hands the collector
        // the DAO, the metadata and a callback that routes finished collections to
        // onStatisticsCollectionFinished.
        scheduledUploadTaskId = scheduler.addUniqueTask(ScheduledStatisticCollector::class.java, ScheduledStatisticCollector.PERIOD_TIME, Scheduler.UniqueTaskPolicy.KEEP) {
            it.statisticsDao = statisticsDao
            it.statisticsMetaDataList = statisticMetaDataList
            it.onStatisticsCollectionFinished = { uploadList -> onStatisticsCollectionFinished(uploadList) }
        }
    }

    /**
     * Entry point for data collector service to collection associations of database entities and respective
     * stats metadata objects that will be used to upload to the server.
     *
     * @param uploadList contains objects associated with a range of data use snapshots pulled from the
     * local app database
     */
    internal suspend fun onStatisticsCollectionFinished(uploadList: List<StatisticsUploadData>) = statisticsCollectionHandler.addNewCollection(uploadList)

    /**
     * Entry point of background sampling class to add individual samples to queue. This
     * queue's contents are periodically added to the db for persistence
     */
    internal fun onSampleCreated(statisticsEntity: StatisticsEntity) {
        // Called from the sampling scheduler for each sample; offer on this unbounded queue does
        // not block or reject.
        statisticSampleQueue.offer(statisticsEntity)
    }

    fun destroy() {
        // Does nothing before initialize has finished, which also makes a second destroy call a
        // no-op.
        if(!isInitialized) return

        if(Timber.treeCount > 0) {
            Timber.i("Destroying Statistic controller.")
        }

        destroySamplers()
        scheduledUploadTaskId?.let { scheduler.removeTaskById(it) }
        // Captures the current job so that the flush coroutine cancels the saver that existed when
        // destroy was called.
        val saverJob = databaseSaverJob
        launch {
            // Waiting for the saver to finish lets its in-flight insert complete before the
            // remaining samples are written and the DAO is closed.
            saverJob?.cancelAndJoin()
            val entities = mutableListOf<StatisticsEntity>()
            var entity = statisticSampleQueue.poll()
            while (entity != null) {
                entities.add(entity)
                entity = statisticSampleQueue.poll()
            }
            if(entities.isNotEmpty()) {
                statisticsDao.insert(entities)
            }
            statisticsDao.close()
        }
        // These run right away, while the final flush coroutine may still be running.
        statisticsUploadHandler.destroy()
        connectivityMonitor.removeObserver(this)

        isInitialized = false
    }

    suspend fun initialize() {
        // A second call is ignored once initialization has completed.
        if (isInitialized) return

        if(Timber.treeCount > 0) {
            Timber.i("Initializing Statistics controller.")
        }

        val statisticMetaDataList = parseStatisticsJson()
        statisticSamplingScheduler.initialize(statisticMetaDataList, ::onSampleCreated)

        // Order matters: the collection task and saver exist before the upload handler and the
        // samplers start producing data.
        startUploadTask(statisticMetaDataList)
        startDatabaseSaverJob()
        statisticsUploadHandler.start()
        statisticSamplingScheduler.startSchedulingSamplers()
        isInitialized = true
    }

    override fun onNetworkConnection() {
        isNetworkConnected = true

        // A network connection alone is not enough; the web socket must also be connected.
        if(isServerConnected()) {
            statisticsUploadHandler.isUploadingAllowed = true
        }
    }

    override fun onNetworkLost() {
        isNetworkConnected = false
        // Losing the network disables uploading at once, whatever the web socket state.
        statisticsUploadHandler.isUploadingAllowed = false
    }

    fun onWebSocketConnectionChanged(isConnected: Boolean) {
        isWebSocketConnected = isConnected

        // Enables when both links are up and disables otherwise.
        if(isServerConnected()) {
            statisticsUploadHandler.isUploadingAllowed = true
        } else {
            statisticsUploadHandler.isUploadingAllowed = false
        }
    }

    fun pause() {
        if(!isInitialized) return

        if(Timber.treeCount > 0) {
            Timber.i("Pausing statistic samplers.")
        }

        pauseSamplers()
    }

    fun start() {
        // start may arrive before initialize has finished, so the request is retried in a
        // coroutine instead of being dropped.
        if(!isInitialized) {
            launch {
                if(Timber.treeCount > 0) {
                    Timber.d("Waiting for StatisticController initialization")
                }

                // Give the controller 3 seconds to initialize before giving up.
                val waitTimes = 3
                // Checks at about 0, 1 and 2 s, each followed by a one-second delay, so the final
                // check below happens at about 3 s.
                for(i in 0 until waitTimes) {
                    if(isInitialized) break
                    delay(1000L)
                }

                // If initialization still has not finished, the start request is silently
                // abandoned.
                if(!isInitialized) return@launch

                if(Timber.treeCount > 0) {
                    Timber.i("Starting statistic samplers.")
                }

                startSamplers()
            }
        } else {
            if(Timber.treeCount > 0) {
                Timber.i("Starting statistic samplers.")
            }

            startSamplers()
        }
    }
}
