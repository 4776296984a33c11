/*
 * Wraps one statistic's sampling function. execute runs it on the given dispatcher and drops null
 * samples, and also zero samples unless zero is allowed. It then passes each remaining sample to
 * onSampleCreated as a StatisticsEntity with id 0 and the current time. The scheduler reads
 * nextExecutionTime and moves it forward with update.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import com.mivonia.velnonor.client.backendprocess.features.statistics.data.StatisticType
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatisticSampler(
    val samplingTime: Int,
    private val statisticType: StatisticType,
    private val isZeroAllowed: Boolean,
    private val createSample: () -> Long?,
    private val onSampleCreated: (statisticsDao: StatisticsEntity) -> Unit,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * Starts at construction time, so the first scheduler pass finds the sampler already due.
     */
    var nextExecutionTime: Long = System.currentTimeMillis()

    init {
        if(!isZeroAllowed) {
            // When zeros are rejected, one sample is taken and discarded before the first execute.
            createSample()
        }
    }

    suspend fun execute(): Unit = withContext(dispatcher) {
        val statisticName = statisticType.toString()
        createSample()?.let { sample ->
            if(sample == 0L && !isZeroAllowed) {
                return@let
            }

            val currentTime = System.currentTimeMillis()

            // Because the catch is here, an exception from the callback does not leave execute and
            // so does not reach the scheduler's loop.
            try {
                onSampleCreated(
                    StatisticsEntity(
                        id = 0,
                        type = statisticName,
                        value = sample,
                        timestamp = currentTime
                    )
                )
            } catch (e: Throwable) {
                // failures of the callback are ignored
            }
        }
    }

    /**
     * Calls the sampling function once more; the factory uses the result to reject functions that
     * return null.
     */
    fun testSampler() = createSample()

    fun update(nextExecutionTime: Long) {
        this.nextExecutionTime = nextExecutionTime
    }
}
