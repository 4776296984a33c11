/*
 * Put-down counterpart of LiftUp, with the same fields and the same null defaults.
 */
package com.mivonia.velnonor.client.backendprocess.features.sensor.modules.internal.lifting.model

data class PutDown(
    override val event: String? = null,
    override val webhook: Webhook? = null
) : LiftEvent
