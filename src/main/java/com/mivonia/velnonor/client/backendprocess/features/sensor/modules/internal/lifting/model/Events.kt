/*
 * Pairs the required lift-up and put-down event settings for one lifting sensor.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

data class Events(
    val liftUp: LiftUp,
    val putDown: PutDown
)
