/*
 * Lift-up event settings; both fields default to null, so either may be left out.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

data class LiftUp(
    override val event: String? = null,
    override val webhook: Webhook? = null
) : LiftEvent
