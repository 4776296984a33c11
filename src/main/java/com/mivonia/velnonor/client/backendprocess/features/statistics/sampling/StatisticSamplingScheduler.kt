/*
 * Holds the samplers built by StatisticsSamplerFactory and runs them in one coroutine loop on
 * StatisticsDispatcher under a SupervisorJob. initialize must fill the list before
 * startSchedulingSamplers is called, and destroy cancels the loop and empties the list. On each
 * pass, about once a second, the loop checks every sampler's nextExecutionTime. It executes the
 * due samplers when isExecutionAllowed is true and reschedules them either way.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import com.mivonia.velnonor.client.backendprocess.features.statistics.StatisticsDispatcher
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.Statistic
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class StatisticSamplingScheduler(private val statisticsSamplerFactory: StatisticsSamplerFactory) : CoroutineScope {

    /**
     * While this is false, due samplers still have their next time moved forward, so no burst of
     * catch-up samples follows a pause.
     */
    var isExecutionAllowed = false

    override val coroutineContext =
        StatisticsDispatcher
            .plus(SupervisorJob())

    private val samplerList = mutableListOf<StatisticSampler>()

    fun destroy() {
        // cancelChildren stops the launched loop but keeps the SupervisorJob active, so the scope
        // can launch again later.
        coroutineContext.cancelChildren()
        samplerList.clear()
    }

    fun initialize(statisticList: List<Statistic>, onSampleCreated: (statisticsDao: StatisticsEntity) -> Unit) {
        for (it in statisticList) {
            // Statistics that the factory rejects are skipped silently.
            val sampler = statisticsSamplerFactory.getSamplerByStatistic(statistic = it, onSampleCreated) ?: continue
            samplerList.add(sampler)
        }
    }

    fun startSchedulingSamplers() {
        launch {
            while (isActive) {
                val startTime = System.currentTimeMillis()
                ensureActive()
                for(sampler in samplerList) {
                    if (sampler.nextExecutionTime <= System.currentTimeMillis()) {
                        if(isExecutionAllowed) {
                            // execute suspends and the samplers run one after another, so a slow
                            // sampler delays every sampler after it in the same pass.
                            sampler.execute()
                        }
                        // The next time is counted from after execution. With samplingTime 5000
                        // and execute ending at 10200, the next run is due at 15200, so intervals
                        // grow by the execution time plus up to one loop period.
                        sampler.update(System.currentTimeMillis() + sampler.samplingTime)
                    }
                }
                // Sleeps for the rest of the 1000 ms period. A pass that took 300 ms waits 700 ms,
                // and a pass that took over 1000 ms waits 0.
                delay(SAMPLING_REPEAT_DELAY.minus(System.currentTimeMillis() - startTime).coerceAtLeast(0))
            }
        }
    }

    companion object {
        private const val SAMPLING_REPEAT_DELAY = 1000L
    }
}
