/*
 * Combines an id, a type, the timeout settings and the lift-up and put-down events into one
 * InternalSensorConfig. All four fields are required and non-null.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

import com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.common.InternalSensorConfig

data class LiftingSensorConfig(
    val id: String,
    val type: String,
    val settings: Settings,
    val events: Events
) : InternalSensorConfig
