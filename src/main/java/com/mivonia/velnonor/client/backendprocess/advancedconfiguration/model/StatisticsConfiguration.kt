/*
 * Immutable value holding two independent Boolean flags, passed around as a Configuration.
 */
package com.mivonia.velnonor.client.backendprocess.advancedconfiguration.model

data class StatisticsConfiguration(
    val deviceMetricsEnabled: Boolean,
    val displayTimeStatEnabled: Boolean
) : Configuration
