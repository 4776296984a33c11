/*
 * Builds a StatisticSampler from a Statistic. It returns null when the name matches no
 * StatisticType constant, when the provider has no function for that type, or when zeros are
 * disallowed and a test sample comes back null.
 */
package com.mivonia.velnonor.client.backendprocess.features.statistics.sampling

import com.mivonia.velnonor.client.backendprocess.features.statistics.data.StatisticType
import com.mivonia.velnonor.client.backendprocess.features.statistics.data.asset.Statistic
import com.mivonia.velnonor.client.backendprocess.features.statistics.db.StatisticsEntity

class StatisticsSamplerFactory(private val samplingFunctionProvider: SamplingFunctionProvider) {

    fun getSamplerByStatistic(
        statistic: Statistic,
        onSampleCreated: (statisticsDao: StatisticsEntity) -> Unit
    ): StatisticSampler? {

        val type = try {
            // enumValueOf matches constant names exactly, case included, and throws for unknown
            // names.
            enumValueOf<StatisticType>(statistic.name)
        } catch (e: Throwable) {
            return null
        }

        val sampleFunction =
            samplingFunctionProvider.getSamplingFunctionByStatisticsName(statisticsName = type)
                ?: return null

        val sampler = StatisticSampler(
            samplingTime = (statistic.time),
            statisticType = type,
            isZeroAllowed = statistic.allowZero,
            createSample = sampleFunction,
            onSampleCreated = onSampleCreated
        )

        // With allowZero the test call is skipped. Without it, the sampling function has already
        // run twice by this point: once in the sampler's init and once here.
        return if(statistic.allowZero || sampler.testSampler() != null) {
            sampler
        } else null
    }
}
