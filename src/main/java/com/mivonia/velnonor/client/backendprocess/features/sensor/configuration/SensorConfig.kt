/*
 * Wraps a nullable list of Config services, so null differs from empty.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.configuration

data class SensorConfig(
    val services : List<Config>?
)
